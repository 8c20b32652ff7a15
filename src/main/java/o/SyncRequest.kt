package o

/** A following page: the items from [fromIndex] to [toIndex]. */
class SyncRequest(val fromIndex: Int, val toIndex: Int)
