package app

import android.app.Activity

/** The card page's actions: a bank transfer from the card, a top-up. */
object CardActionsNavigator {
    @JvmStatic
    fun openTransfer(activity: Activity, blockCode: String?) =
        Navigator.getInstance(activity).goToDynamicModule(Screen.PCI_BANK_TRANSFER_TAB)

    @JvmStatic
    fun openRecharge(activity: Activity) = Navigator.getInstance(activity).navigateToRecharge(false)
}
