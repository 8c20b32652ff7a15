package o

import kotlin.jvm.internal.Lambda
import org.junit.experimental.theories.PotentialAssignment

/**
 * Callback that accepts a PotentialAssignment and does nothing with it.
 */
internal object AssignmentNoOp : Lambda<Unit>(1), Function1<PotentialAssignment, Unit> {
    override fun invoke(receiver: PotentialAssignment) {}
}
