/*
 * Stores the balance result on the fragment, then shows the balance error if it is null or
 * rebuilds the pages if not.
 */
package app

internal class BalanceCallback(private val fragment: CardManagementFragment) :
    (BalanceInfo?, Any?) -> Unit {
    override fun invoke(balanceInfo: BalanceInfo?, p2: Any?) {
        CardManagementFragment.setBalanceInfo(fragment, balanceInfo)
        when (balanceInfo) {
            null -> CardManagementFragment.reportBalanceError(fragment)
            else -> CardManagementFragment.refreshPages(fragment)
        }
    }
}
