/*
 * Bridges java.lang.reflect.Proxy calls to the filter chain by wrapping each call's delegate,
 * method and arguments in a MethodInvocation.
 */
package pl.polidea.interceptor;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;

/**
 * Invocation handler of the proxy made by InterceptorProvider: every call on the proxy runs
 * through the filters, in their order, and ends on the delegate.
 */
public class InterceptorProxy implements InvocationHandler {

    private final Object delegate;
    private final InterceptorFilter[] filters;

    public InterceptorProxy(final Object delegate, final InterceptorFilter[] filters) {
        this.delegate = delegate;
        this.filters = filters;
    }

    @Override
    public Object invoke(final Object proxy, final Method method, final Object[] args)
            throws Throwable {
        // args is null for a method without parameters, as Proxy passes it, and Method.invoke
        // accepts that null.
        final MethodInvocation invocation = new MethodInvocation() {
            @Override
            public Object getDelegate() {
                return delegate;
            }

            @Override
            public Method getMethod() {
                return method;
            }

            @Override
            public Object[] getMethodArgs() {
                return args;
            }
        };
        // A new chain for every call, because a chain's position advances as filters run and a
        // reused chain would skip them.
        return new InterceptorChain(filters).advise(invocation);
    }
}
