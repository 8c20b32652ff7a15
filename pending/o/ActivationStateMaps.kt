package o

// Ordinal lookup tables used when switching over CardInfo.Status.
object ActivationStateMaps {
    /**
     * Index 1 means ACTIVATED and 2 means LOCKEDPH; every other status reads 0.
     */
    @JvmField
    val firstStatusMap: IntArray = IntArray(CardInfo.Status.values().size).also {
        it[CardInfo.Status.ACTIVATED.ordinal] = 1
        it[CardInfo.Status.LOCKEDPH.ordinal] = 2
    }

    /**
     * Same contents as firstStatusMap; each table is separate, so it can be changed without
     * touching the others.
     */
    @JvmField
    val secondStatusMap: IntArray = IntArray(CardInfo.Status.values().size).also {
        it[CardInfo.Status.ACTIVATED.ordinal] = 1
        it[CardInfo.Status.LOCKEDPH.ordinal] = 2
    }

    @JvmField
    val thirdStatusMap: IntArray = IntArray(CardInfo.Status.values().size).also {
        it[CardInfo.Status.ACTIVATED.ordinal] = 1
        it[CardInfo.Status.LOCKEDPH.ordinal] = 2
    }

    @JvmField
    val fourthStatusMap: IntArray = IntArray(CardInfo.Status.values().size).also {
        it[CardInfo.Status.ACTIVATED.ordinal] = 1
        it[CardInfo.Status.LOCKEDPH.ordinal] = 2
    }
}
