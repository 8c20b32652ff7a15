package o

/** The PSD2 operation that a third party asks to authorize; [value] travels as a route parameter. */
enum class Psd2OperationType(val value: String) {
    PISP("PISP"),
    AISP_CARD("AISP_CARD"),
    AISP_LIST_BALANCE("AISP_LIST_BALANCE"),
}
