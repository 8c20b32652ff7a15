package o

/** The outcome of a profile request that answers with no data: [success] when the backend accepted it. */
class Response(val success: Boolean)
