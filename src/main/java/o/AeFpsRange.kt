package o

/**
 * Keeps one instance made from an argument (an activity) and gives it again while it is asked with
 * that same argument; asked with another one (a new activity), it makes a new instance for it.
 */
open class AeFpsRange<T, A>(private val creator: (A) -> T) {
    private var argument: A? = null
    private var instance: T? = null

    @Synchronized
    fun getInstance(arg: A): T {
        val kept = instance
        if (kept != null && argument === arg) return kept
        return creator(arg).also {
            instance = it
            argument = arg
        }
    }

    /** The same holder under its factory name: [create] is [getInstance]. */
    val factory: AeFpsRange<T, A> get() = this

    fun create(arg: A): T = getInstance(arg)
}
