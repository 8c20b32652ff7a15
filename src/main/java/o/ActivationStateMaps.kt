/*
 * Holds four identical ordinal tables, each mapping ACTIVATED to 1 and LOCKEDPH to 2.
 */
package o

import app.Card.CardStatus

// Ordinal lookup tables used when switching over CardStatus (the four `when (type)` of CardActivationFragment).
object ActivationStateMaps {
    @JvmField
    val firstStatusMap: IntArray = IntArray(CardStatus.values().size).also {
        it[CardStatus.ACTIVATED.ordinal] = 1
        it[CardStatus.LOCKEDPH.ordinal] = 2
    }

    @JvmField
    val secondStatusMap: IntArray = IntArray(CardStatus.values().size).also {
        it[CardStatus.ACTIVATED.ordinal] = 1
        it[CardStatus.LOCKEDPH.ordinal] = 2
    }

    @JvmField
    val thirdStatusMap: IntArray = IntArray(CardStatus.values().size).also {
        it[CardStatus.ACTIVATED.ordinal] = 1
        it[CardStatus.LOCKEDPH.ordinal] = 2
    }

    @JvmField
    val fourthStatusMap: IntArray = IntArray(CardStatus.values().size).also {
        it[CardStatus.ACTIVATED.ordinal] = 1
        it[CardStatus.LOCKEDPH.ordinal] = 2
    }
}
