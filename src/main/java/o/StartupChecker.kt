package o

/** The start-up check: whether the app may go on (connected) or must show a start-up response. */
interface StartupChecker {
    interface Listener {
        fun onConnected()
        fun onStartupResponse(response: StartUpResponse)
    }
}
