package o

/** An action that [CaptureSuspendLambda] runs on the main thread. */
internal fun interface MainThreadLauncher {
    fun action()
}
