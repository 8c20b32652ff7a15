package o

/** The receipt on screen, which a later change of its transaction refreshes. */
object ReceiptUpdater {
    var receipt: ReceiptSummaryFragment? = null

    @JvmStatic
    fun register(fragment: ReceiptSummaryFragment) {
        receipt = fragment
    }

    @JvmStatic
    fun unregister() {
        receipt = null
    }
}
