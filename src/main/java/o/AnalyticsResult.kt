package o

/** The result sent with the contest's precondition event. */
enum class AnalyticsResult { SUCCESS, CONTEST_ERROR }
