package o

import kotlin.jvm.internal.Lambda
import androidx.activity.OnBackPressedCallback

/**
 * Callback that accepts a OnBackPressedCallback and does nothing with it.
 */
internal object AssignmentNoOp : Lambda<Unit>(1), Function1<OnBackPressedCallback, Unit> {
    override fun invoke(receiver: OnBackPressedCallback) {}
}
