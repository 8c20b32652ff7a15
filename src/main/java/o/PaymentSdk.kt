package o

import android.app.Activity

/**
 * The bill consumer SDK's entry, as the checkout calls it (o/PaymentResponseHandler.kt): the
 * transaction's token and the address the payment returns to go to the SDK, which hands the
 * payment to the bill app or to its web checkout.
 */
internal object PaymentSdk {
    @JvmStatic
    fun start(activity: Activity, token: String, callbackUrl: String, listener: FocusMeteringCallback?) {
        val handler = MeteringRequestHandler()
        handler.hostContext = activity
        handler.setUp(activity.packageName)
        handler.setTransaction(token, callbackUrl)
        handler.checkAndRun(IntegrationConfig(IntegrationMode.PARTNER), listener)
    }
}
