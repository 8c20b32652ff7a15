/*
 * Groups transaction type codes into six categories, each with an Italian description and a
 * private value listing its codes.
 */
package app

enum class TransactionCategory (
    val description: String,
    private val value: String
) {
    /**
     * Each code in value ends with a space, so every value is its codes joined by single spaces,
     * with one trailing.
     */
    RECHARGES (description = "Ricariche",
        value = "CREDIT_CARD_TOPUP " +
                "CASH_TOPUP " +
                "DIRECT_DEBIT_AUTOMATIC_TOPUP " +
                "DIRECT_DEBIT_MANUAL_TOPUP " +
                "MANUAL_LOAD " +
                "CANCEL_MANUAL_LOAD " +
                "LOAD_MONEY_CASH_POS " +
                "LOAD_MONEY_COMMON "
    ) ,
    TRANSFERS(description = "Bonifici",
        value = "WIRE_TRANSFER_TOPUP " +
                "TRANSFER_TO_BANK_ACCOUNT "
    ),
    WITHDRAWALS(description = "Prelievi",
        value = "ATM " +
                "SEND_MONEY_CASH_POS " +
                "SEND_MONEY_COMMON "
    ),
    PAYMENT_ONLINE(description = "Pagamento online",
        value = "CARD_USAGE " +
                "EXTERNAL_CARD_CHARGE "
    ),
    PAYMENT_SHOP(description = "Pagamento in negozio",
        value = "P2P "
    ),
    /**
     * OTHER gathers taxation, fees, cash back and external card credit.
     */
    OTHER(description = "Altro",
        value = "TAXATION " +
                "CARD_REPLACEMENT_FEE " +
                "CASH_BACK " +
                "CONTRACT_RENEWAL_FEE " +
                "CONTRACT_SUBSCRIPTION_FEE " +
                "EXTERNAL_CARD_CREDIT " +
                "INACTIVITY_FEE "
    );

    /**
     * The empty companion object lets extension functions be declared on
     * TransactionCategory.Companion.
     */
    companion object

}
