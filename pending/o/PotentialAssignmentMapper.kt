package o

import org.junit.experimental.theories.PotentialAssignment

/**
 * Accepts any assignment and does nothing with it.
 */
private object PotentialAssignmentMapper : (PotentialAssignment) -> Unit {
    override operator fun invoke(source: PotentialAssignment) {
        // no-op
    }
}
