package o

/** The first page asked for: how many items, from which position, in pages of [pageSize]. */
class Request(val total: Int, val offset: Int, val pageSize: Int)
