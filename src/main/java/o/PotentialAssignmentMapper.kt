/*
 * A back-press action that accepts the callback and does nothing.
 */
package o

import androidx.activity.OnBackPressedCallback

private object PotentialAssignmentMapper : (OnBackPressedCallback) -> Unit {
    override operator fun invoke(source: OnBackPressedCallback) {
        // no-op
    }
}
