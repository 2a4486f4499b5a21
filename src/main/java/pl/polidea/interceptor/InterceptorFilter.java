package pl.polidea.interceptor;

/**
 * Representation of intercetors.
 */
public interface InterceptorFilter {

    /**
     * This method is called just to decide if particular intecptor should be
     * performed during the method invocation.
     */
    boolean applies(MethodInvocation methodInvocation);

    /**
     * Perform the intercetion - here the filter can call any logic, and in case
     * it want to pass control to the next filter/to the final object it needs
     * to use the {@link InterceptorChain} and pass there the
     * methodInvocation.
     *
     * @param methodInvocation
     *            - the representation of method invocation.
     * @throws Throwable
     */
    Object perform(final MethodInvocation methodInvocation,
            final InterceptorChain interceptorChain) throws Throwable;
}
