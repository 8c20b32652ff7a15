/*
 * Bundles an optional transaction detail, payment container and status response, with flags
 * marking whether it came from a QR scan or the transaction list.
 */
package app

import o.PaymentContainer
import o.StatusResponse

class TransactionDetailData(
    val transactionDetail: TransactionDetail? = null,
    val paymentContainer: PaymentContainer? = null,
    val statusResponse: StatusResponse? = null
) {
    var isFromQRScan: Boolean = false
    var isFromTransactionList: Boolean = false
}
