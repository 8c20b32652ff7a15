/*
 * Describes a reflected parameter, with Kind separating instance, extension receiver and value
 * parameters.
 */
package app

interface ReflectedParameter: ReflectedElement {

    fun name(): String

    fun type(): ReflectedType

    fun kind(): Kind

    fun hasDefaultValue(): Boolean

    fun isVariadic(): Boolean

    enum class Kind {
        INSTANCE,
        EXTENSION_RECEIVER,
        VALUE
    }
}
