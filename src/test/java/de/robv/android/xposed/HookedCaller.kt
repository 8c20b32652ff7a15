package de.robv.android.xposed

/** Runs a call from inside a hooking framework's package, as a hook would. */
object HookedCaller {
    fun <T> call(block: () -> T): T = block()
}
