package app

import o.Navigator

/** The login under way in the navigator: the screen it was asked for, to be opened once it is done. */
class LoginFlow(private val navigator: Navigator) {
    /** The login no longer leads to the screen that asked for it. */
    fun reset() {
        navigator.pendingPath = null
    }
}
