package o

/**
 * Four-argument counterpart of the binary invoker, callable directly through the invoke operator.
 */
interface QuaternaryInvoker<in P1, in P2, in P3, in P4, out R> : UseCaseAttachState.UseCaseAttachInfo<R> {
    /**
     * Invokes this method or function.
     *
     * @param p1 the value passed as the first argument.
     * @param p2 the value passed as the second argument.
     * @param p3 the value passed as the third argument.
     * @param p4 the value passed as the fourth argument.
     * @return the return value of this callable for the given arguments.
     */
    operator fun invoke(p1: P1, p2: P2, p3: P3, p4: P4): R
}
