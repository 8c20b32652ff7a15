package o

/** Analytics events of the rating popup; toString is the name sent. */
enum class RatingEvent(private val eventName: String) {
    P_RATING_0("p_rating_0"),
    P_RATING_0_YES("p_rating_0_yes"),
    P_RATING_0_NO("p_rating_0_no"),
    P_RATING_0_X("p_rating_0_x");

    override fun toString(): String = eventName
}
