/*
 * Describes a callable member through its name, modifiers, type parameters, parameters and return
 * type, and runs it with positional or parameter-keyed arguments, returning R.
 */
package o

import java.lang.reflect.InvocationTargetException

public interface Invocable<R> : HandlerScheduledExecutorService {

    public val name: String

    public val isAbstract: Boolean

    public val typeParameters: List<TypeParameter>

    public val parameters: List<Parameter>

    public val returnType: Type

    public val visibility: Visibility?

    public val isFinal: Boolean

    public val isOpen: Boolean

    public val isSuspend: Boolean


    public fun call(vararg args: Any?): R


    @Throws(InstantiationException::class, InvocationTargetException::class)
    public fun callBy(args: Map<Parameter, Any?>): R
}
