/*
 * Maps each request kind to a fixed string key, which toString returns instead of the constant
 * name.
 */
package account

enum class AccountRequestType(private val type: String) {
    SEND_MAIL("sendMail"),
    ACCOUNT_STATEMENT("accountStatement"),
    EXPENSE_SUMMARY("expenseSummary"),
    AVARAGE_DAILY_BALANCE("avarageDailyBalance");



    override fun toString(): String {
        return type

    }
}
