package o

/** The result of a fetch, kept by [ResultHolder]. */
interface FetchResult
