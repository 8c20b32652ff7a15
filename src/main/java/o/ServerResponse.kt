package o

/** The backend's answer to a step of a credentials change: whether it went, the next step and the change's session. */
class ServerResponse(
    val result: Boolean? = null,
    val nextAction: ServerAction? = null,
    val sessionId: String? = null,
    val error: ErrorResponse? = null,
)
