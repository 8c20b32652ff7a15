package o

import org.junit.experimental.theories.PotentialAssignment

/**
 * Constructed with true; the constructor is internal, so only this module creates instances.
 */
class NoOpPotentialAssignment internal constructor() : PotentialAssignment(true) {

    override fun handleOnBackPressed() {
        //Intentionally empty
    }
}
