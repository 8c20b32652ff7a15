package o

// Creates the value once from the first argument it is asked with; the creator is released afterwards.
open class SynchronizedLazy<T, A>(creator: (A) -> T) {
    private var creator: ((A) -> T)? = creator
    @Volatile
    private var value: T? = null

    fun get(arg: A): T {
        // Double-checked locking: the volatile read skips the lock once set, and the second check
        // stops a second creation.
        return value ?: synchronized(this) {
            value ?: let {
                val converter = creator ?: return value as T
                val invoke = converter!!.invoke(arg)
                value = invoke
                // Dropping the creator lets whatever it captured be collected; later arguments are
                // ignored.
                creator = null
                invoke
            }
        }
    }
}
