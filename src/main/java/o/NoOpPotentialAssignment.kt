/*
 * A back-press callback, enabled from construction, that consumes every back press and does
 * nothing while it is registered.
 */
package o

import androidx.activity.OnBackPressedCallback

class NoOpPotentialAssignment internal constructor() : OnBackPressedCallback(true) {

    override fun handleOnBackPressed() {
        //Intentionally empty
    }
}
