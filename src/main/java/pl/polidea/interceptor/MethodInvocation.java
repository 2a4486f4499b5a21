/*
 * Describes one intercepted call: the target object, the invoked method and its arguments.
 */
package pl.polidea.interceptor;

import java.lang.reflect.Method;

public interface MethodInvocation {
    Object getDelegate();

    Method getMethod();

    Object[] getMethodArgs();
}
