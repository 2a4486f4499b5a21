package pl.polidea.interceptor;

import com.google.inject.AbstractModule;

/**
 * Only interfaceType is bound to the filtering proxy; code that injects clazz directly gets it
 * without any filters.
 */
public abstract class InterceptorAbstractModule extends AbstractModule {

    /**
     * The type resolution here goes like that: interfaceType needs to be given
     * as a supertype of clazz, this mean that clazz should be soubclass of I
     */
    public <I, C extends I> void bindWithFilters(final Class<I> interfaceType, final Class<C> clazz,
            final Class<? extends InterceptorFilter>... filters) {
        bind(interfaceType).toProvider(
                new InterceptorProvider<I, C>(interfaceType, clazz, filters));
    }

}
