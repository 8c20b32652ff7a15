package o

/** ApiClient() in its callers' form: a sender of calls through [ApiClient]. */
operator fun ApiClient.invoke() = DefaultRequestSender()
