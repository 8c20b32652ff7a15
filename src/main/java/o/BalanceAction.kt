/*
 * Actions whose toString returns a label, so SHOW_BALANCE prints show_balance.
 */
package o

enum class BalanceAction(private val label: String) {
    SHOW_BALANCE("show_balance");

    override fun toString(): String {
        return label
    }
}
