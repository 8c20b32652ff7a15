/*
 * Payment method names whose toString returns a lowercase code, such as "new card" for NEW_CARD.
 */
package o

enum class PaymentMethodName(private val code: String) {
    BILL("bill"),
    MASTERCARD("mastercard"),
    MAESTRO("maestro"),
    NEW_CARD("new card"),
    PAYPAL("paypal"),
    ALBELOR_CARD("albelor card"),
    VISA("visa");

    override fun toString(): String {
        return code
    }
}
