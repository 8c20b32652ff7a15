/*
 * Singleton callback that accepts a ConfigHolder and does nothing.
 */
package o

internal class ConfigHolderCallback private constructor() : (ConfigHolder) -> Unit {
    override fun invoke(it: ConfigHolder) {}

    companion object {
        val INSTANCE = ConfigHolderCallback()
    }
}
