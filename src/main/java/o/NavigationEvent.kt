package o

/** Analytics events of the contest result screen; toString is the name sent. */
enum class NavigationEvent(private val eventName: String) {
    CONTEST_END("contest_end"),
    CONTEST_ERROR("contest_error");

    override fun toString(): String = eventName
}
