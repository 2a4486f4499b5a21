/*
 * Walks an array of filters for one method call, and the shared next index advances past each
 * filter checked. A filter that applies gets this chain and continues by calling advise again. The
 * delegate is invoked once no filter remains.
 */
package pl.polidea.interceptor;

import java.lang.reflect.InvocationTargetException;

/**
 * One chain per method call. Each advise() moves on to the next filter that applies to the
 * invocation; when no filter is left, the method is invoked on the delegate.
 */
public class InterceptorChain {

    private final InterceptorFilter[] filters;
    /**
     * The position is kept across advise calls, so a chain serves a single invocation and must not
     * be reused. With filters A and B where only A applies, A's call to advise skips B and reaches
     * the delegate.
     */
    private int next = 0;

    public InterceptorChain(final InterceptorFilter[] filters) {
        this.filters = filters;
    }

    public Object advise(final MethodInvocation methodInvocation) throws Throwable {
        while (next < filters.length) {
            final InterceptorFilter filter = filters[next++];
            if (filter.applies(methodInvocation)) {
                return filter.perform(methodInvocation, this);
            }
        }
        try {
            return methodInvocation.getMethod().invoke(methodInvocation.getDelegate(),
                    methodInvocation.getMethodArgs());
        } catch (final InvocationTargetException e) {
            // The delegate's own exception, not the reflection wrapper, reaches the caller.
            throw e.getCause();
        }
    }
}
