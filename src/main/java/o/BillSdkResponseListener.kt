package o

import androidx.fragment.app.FragmentActivity
import it.albelor.base.controllers.LoaderController
import it.albelor.pci.R
import org.json.JSONArray
import payments.BearerTokenHolder

/**
 * The bill SDK's answers to the checkout ([PaymentSdk.start]): the shop's payment done in the SDK's
 * web checkout is read back from the backend (its status, then its receipt); a failed, expired or
 * refused one is shown as an error; one left (back) leaves the user on the payment methods.
 * With the bill app opened instead, the payment is read when the user is back
 * ([BILL_SDK_RETURN], resumed by the payment methods screen).
 */
internal class BillSdkResponseListener(private val handler: PaymentResponseHandler, private val container: PaymentContainer) :
    FocusMeteringCallback {

    /** The SDK's checkout is over: the payment methods screen has nothing left to resume. */
    private fun done() {
        CheckoutViewModels.paymentViewModel(handler.activity as FragmentActivity).paymentInstrument.value = null
    }

    private fun fail() {
        done()
        LoaderController.hideLoader()
        DialogHelper.showDialog(
            handler.activity,
            ErrorDialogConfig(handler.activity.getString(R.string.generic_error_title), handler.activity.getString(R.string.generic_error), IconType.RED_X, 0, 5)
        )
    }

    override fun onResult(result: CheckoutResult) {
        when (result) {
            CheckoutResult.SUCCESS -> {
                done()
                handler.run()
            }
            CheckoutResult.FAILURE -> fail()
            CheckoutResult.CANCELED -> onClose()
        }
    }

    override fun onClose() {
        done()
        LoaderController.hideLoader()
    }

    override fun onTimeout() = fail()

    override fun onError(error: ConsumerError) = fail()

    override fun onInstallationValid() {}

    override fun onBillOpened() {}

    // the SDK's own requests (token, startup, partner, transaction, shops), which the checkout doesn't make
    override fun onStartupStatus(status: StartupStatus) {}

    override fun onLoad(token: BearerTokenHolder) {}

    override fun onUpdate(partnerStatus: String) {}

    override fun onTransaction(update: TransactionUpdate) {}

    override fun onPayment(shops: JSONArray) {}
}
