package o

/** The account-information operation (AISP) to authorize; [value] travels as a route parameter. */
enum class AispOperationType(val value: String) {
    AISP_CARD("AISP_CARD"),
    AISP_LIST_BALANCE("AISP_LIST_BALANCE"),
}
