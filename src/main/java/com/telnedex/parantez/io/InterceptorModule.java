/*
 * Binds ParantezRestClient to ParantezRestClient_ and attaches AuthenticationInterceptor as a
 * filter on that binding.
 */
package com.telnedex.parantez.io;

import pl.polidea.interceptor.InterceptorAbstractModule;

public class InterceptorModule extends InterceptorAbstractModule {

    @Override
    protected void configure() {

        bindWithFilters(ParantezRestClient.class, ParantezRestClient_.class, AuthenticationInterceptor.class);


    }

}
