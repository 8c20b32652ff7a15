package o

import org.json.JSONArray
import payments.BearerTokenHolder

/**
 * The host's listener of the bill consumer SDK ([MeteringRequestHandler]): the hand-over to the
 * bill app or the web checkout, and the answers of the SDK's requests.
 */
internal interface FocusMeteringCallback : WebViewListener, shared.ErrorListener {
    fun onInstallationValid()
    fun onBillOpened()
    fun onStartupStatus(status: StartupStatus)
    fun onLoad(token: BearerTokenHolder)
    fun onUpdate(partnerStatus: String)
    fun onTransaction(update: TransactionUpdate)
    fun onPayment(shops: JSONArray)
}
