package o

/** Options of one backend call: whether the answer's token is kept (as ApiClient's persistToken). */
class RequestOptions(val persistToken: Boolean)
