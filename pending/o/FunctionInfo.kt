package o

/**
 * A callable function together with its declaration modifiers.
 */
interface FunctionInfo<out R> : CallableBase<R>, UseCaseAttachState.UseCaseAttachInfo<R> {
    /**
     * These flags describe how the function was declared, not how it behaves when called.
     */
    val isExternal: Boolean

    val isInfix: Boolean

    val isInline: Boolean

    val isOperator: Boolean

    override val isSuspend: Boolean
}
