package o

/**
 * Singleton whose toString returns the same text as Kotlin's Unit.
 */
internal object UnitValue
{
    override fun toString() = "kotlin.Unit"
}
