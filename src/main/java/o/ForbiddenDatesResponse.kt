/*
 * Holds an optional list of forbidden dates as strings, defaulting to null.
 */
package o

/**
 * When no list is passed, forbiddenDates stays null rather than empty.
 */
data class ForbiddenDatesResponse(
    val forbiddenDates: ArrayList<String>? = null
)
