/*
 * Each payment method type carries its lowercase string form in value.
 */
package o

enum class PaymentMethodType(@JvmField val value: String) {
    CARD("card"),
    LIST_AND_BALANCE("list_and_balance")
}
