package o

/**
 * A two-argument callable whose result type matches the attach info it extends.
 */
interface BinaryInvoker<in P1, in P2, out R> : UseCaseAttachState.UseCaseAttachInfo<R> {
    /**
     * Invokes this method or function.
     *
     * @param p1 the value passed as the first argument.
     * @param p2 the value passed as the second argument.
     * @return the return value of this callable for the given arguments.
     */
    operator fun invoke(p1: P1, p2: P2): R
}
