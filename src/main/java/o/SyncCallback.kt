package o

/** Receives a following page of a [RequestHandler]. */
interface SyncCallback<T> {
    fun onSynced(items: List<T>)
}
