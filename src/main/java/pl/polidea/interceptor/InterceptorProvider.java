/*
 * Builds each instance of an interface as a JDK dynamic proxy. Every get() asks the injector for
 * the filter instances and for the concrete class, then wraps them in an InterceptorProxy that
 * handles calls on the interface.
 */
package pl.polidea.interceptor;

import com.google.inject.Injector;
import com.google.inject.Provider;

import java.lang.reflect.Proxy;

import javax.inject.Inject;

public class InterceptorProvider<I, C extends I> implements Provider<I> {

    /**
     * Filled by field injection; get() uses it, so members must be injected before the first call.
     */
    @Inject
    Injector injector;

    private final Class<I> iface;
    private final Class<C> clazz;
    private final Class<? extends InterceptorFilter>[] filterClasses;

    public InterceptorProvider(final Class<I> iface, final Class<C> clazz,
            final Class<? extends InterceptorFilter>... filterClasses) {
        this.iface = iface;
        this.clazz = clazz;
        this.filterClasses = filterClasses;

    }

    @Override
    public I get() {
        final InterceptorFilter[] filters = new InterceptorFilter[filterClasses.length];
        for (int i = 0; i < filterClasses.length; i++) {
            filters[i] = injector.getInstance(filterClasses[i]);
        }
        final ClassLoader classLoader = iface.getClassLoader();
        final Class<?>[] classes = new Class[] {
                iface
        };
        final C delegate = injector.getInstance(clazz);
        final InterceptorProxy interceptorProxy = new InterceptorProxy(delegate, filters);
        @SuppressWarnings("unchecked")
        final I res = (I) Proxy.newProxyInstance(classLoader, classes,
                interceptorProxy);
        return res;
    }
}
