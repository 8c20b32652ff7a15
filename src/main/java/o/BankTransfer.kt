package o

/**
 * A bank transfer. Its state names the tab that the bank-transfer screen opens on
 * (AppNavigator.navigateToBankTransferTab passes it in the route; app.BankTransferTabFragment
 * hosts the two tabs: a new transfer and the list of transfers).
 */
class BankTransfer {
    enum class BankTransferState { NEW, LIST }
}
