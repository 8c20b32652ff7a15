package app

import android.app.Activity

/** The card page's actions: a bank transfer from the card, a top-up. */
object CardActionsNavigator {
    @JvmStatic
    fun openTransfer(activity: Activity, blockCode: String?) =
        // The tab screen opens on its "new transfer" tab, with the card's block code when there is one.
        Navigator.getInstance(activity).navigateToBankTransferTab(o.NavigationListener(activity), o.BankTransfer.BankTransferState.NEW, blockCode)

    @JvmStatic
    fun openRecharge(activity: Activity) = Navigator.getInstance(activity).navigateToRecharge(false)
}
