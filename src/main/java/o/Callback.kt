package o

/** Receives the first page of a [RequestHandler], placed at [position]. */
interface Callback<T> {
    fun onPage(items: List<T>, position: Int, total: Int)
}
