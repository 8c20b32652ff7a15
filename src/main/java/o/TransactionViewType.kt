package o

/** The kinds of row of the movements lists. */
enum class TransactionViewType(val type: Int) {
    VIEW_TYPE_TRANSACTION(0),
    VIEW_TYPE_INCOMING(1),
    VIEW_TYPE_OUTGOING(2),
    VIEW_TYPE_PENDING(3),
    VIEW_TYPE_LOADER(4),
    VIEW_TYPE_CALL_KO(5),
    VIEW_TYPE_EMPTY_LIST(6)
}
