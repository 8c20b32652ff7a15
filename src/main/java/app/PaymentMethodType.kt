/*
 * Payment method kinds, each with a fixed numeric id from 2 to 6.
 */
package app

enum class PaymentMethodType(val id: Int) {
    CARD(2),
    PAYPAL_ACCOUNT(3),
    BILL(4),
    IXMETOR_CARD(5),
    NCP(6);

    companion object
}
