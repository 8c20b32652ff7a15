package o

/** Options of one backend call: whether the answer's token is kept (as ApiClient's persistToken), how often it is retried. */
class RequestOptions(val persistToken: Boolean = false, val retryCount: Int = 3, val timeoutMillis: Int? = null) {
    /** A call tried [retries] more times at most, that waits [timeoutMillis] for its answer. */
    constructor(retries: Int, timeoutMillis: Int) : this(false, retries, timeoutMillis)
}
