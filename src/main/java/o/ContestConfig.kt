/*
 * A lazily made single ContestConfig holds one params entry, and currentParams returns that same
 * object on each call.
 */
package o

/** The running contest's configuration. */
class ContestConfig private constructor() {

    private val params = ContestParams.Entry()

    companion object {
        @JvmStatic
        val instance: ContestConfig by lazy { ContestConfig() }

        @JvmStatic
        fun currentParams(): ContestParams.Entry = instance.params
    }
}
