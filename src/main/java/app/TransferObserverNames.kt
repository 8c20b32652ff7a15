package app

// A prepared transfer's observer (app/TransferObserver.kt) under the names that it uses: its analytics
// event goes out as the summary's does (o/BankTransferViewHolder.kt), then the transfer's summary opens.

/** The analytics entry point, as the observer reaches it. */
object NavSession {
    @JvmStatic
    val instance: Lazy<o.AnalyticsManager> get() = o.AnalyticsManager.lazyInstance()
}

typealias TransferDialog = o.NavigationListener

/** Opens the prepared transfer's summary, as the transfer form's observer does (o/BankTransferFragment.kt). */
fun o.Navigator.showDialog(listener: o.NavigationListener) = navigate(o.Screen.PCI_BANK_TRANSFER_SUMMARY, listener)
