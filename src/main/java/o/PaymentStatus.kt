package o

/** Whether a paid receipt takes part in the payments contest. */
object PaymentStatus {
    @JvmStatic
    fun isContestActive(viewModel: ReceiptViewModel) = viewModel.contestActive
}
