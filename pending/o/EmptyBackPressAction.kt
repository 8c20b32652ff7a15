package o

import org.junit.experimental.theories.PotentialAssignment

//does nothing with the callback
internal object EmptyBackPressAction : (PotentialAssignment) -> Unit {
    /**
     * Calling this has no effect on the receiver or on back navigation.
     */
    override fun invoke(receiver: PotentialAssignment) {
    }
}
