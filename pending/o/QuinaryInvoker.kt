package o

/**
 * Unlike the other invokers, the five-argument call is a plain method named write, not an invoke
 * operator, so it cannot be called with call syntax.
 */
interface QuinaryInvoker<in P1, in P2, in P3, in P4, in P5, out R> : UseCaseAttachState.UseCaseAttachInfo<R> {
    /**
     * Invokes this method or function.
     *
     * @param p1 the value passed as the first argument.
     * @param p2 the value passed as the second argument.
     * @param p3 the value passed as the third argument.
     * @param p4 the value passed as the fourth argument.
     * @param p5 the value passed as the fifth argument.
     * @return the return value of this callable for the given arguments.
     */
    fun write(p1: P1, p2: P2, p3: P3, p4: P4, p5: P5): R
}
