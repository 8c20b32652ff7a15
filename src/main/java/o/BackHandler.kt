package o

/** A screen that handles the back key itself: true when it has consumed it. */
interface BackHandler {
    fun onBackRequested(): Boolean
}
