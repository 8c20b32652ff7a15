package o

/** The contest flow's state shared by its screens: the participation attempts made and how it ended. */
class ContestViewModel private constructor() {

    var attemptCount: Int = 0

    var status: ContestStatus = ContestStatus.NONE

    companion object {
        @JvmStatic
        val instance: ContestViewModel by lazy { ContestViewModel() }
    }
}
