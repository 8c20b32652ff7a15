package o

/** Options of one backend call: whether the answer's token is kept (as ApiClient's persistToken), how often it is retried. */
class RequestOptions(val persistToken: Boolean = false, val retryCount: Int = 3)
