package common

// Creates the instance once, from the first argument given to get(), using double-checked locking
open class LazyInstanceHolder<T, A>(private val creator: (A) -> T) {
    @Volatile
    @JvmField
    var instance: T? = null

    /**
     * Later calls return the first instance and ignore their argument.
     */
    fun get(arg: A): T {
        val existing = instance

        if (existing != null) return existing

        synchronized(this) {
            // Checked again under the lock so that two threads racing past the first check create
            // only one instance.
            val existingLocked = instance

            if (existingLocked != null) return existingLocked

            val created = creator(arg)
            instance = created

            return created
        }
    }
}
