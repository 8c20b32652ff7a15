/*
 * Payment service kinds, each carrying its own name as value.
 */
package o

enum class PaymentServiceType(val value: String) {
    PISP("PISP"),
    AISP_CARD("AISP_CARD"),
    AISP_LIST_BALANCE("AISP_LIST_BALANCE")
}
