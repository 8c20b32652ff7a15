package o

import android.view.View
import app.NetworkRequest
import it.albelor.base.controllers.LoaderController
import it.albelor.paymentsection.R

/** The summary's "Paga online": the top-up shown goes to the backend's verify, then to the checkout. */
class OnlinePayClickListener(private val fragment: FastChargeSummaryFragment) : View.OnClickListener {
    override fun onClick(v: View?) {
        val recharge = FastChargeSummaryFragment.rechargeDetails ?: return
        val viewModel = fragment.paymentViewModel ?: return
        LoaderController.showLoader()
        fragment.paymentCreatorManager = PaymentCreator(recharge, viewModel)
        fragment.paymentCreatorManager.show(true, ChargeMode.FAST_CHARGE_SUMMARY)
    }
}

/** The summary's "Elimina": the delete button of a saved charge's detail. */
internal typealias DeleteClickListener = app.CaptureResultClickListener

/** The summary's heart: the top-up is saved among the user's favourites, and the heart fills. */
class HeartClickListener(private val fragment: FastChargeSummaryFragment) : View.OnClickListener {
    override fun onClick(v: View?) {
        val recharge = FastChargeSummaryFragment.rechargeDetails ?: return
        LoaderController.showLoader()
        NetworkRequest().addFavourite(recharge, {
            LoaderController.hideLoader()
            fragment.heartView?.setImageResource(R.drawable.ic_heart_dark_yellow)
        }, { error ->
            LoaderController.hideLoader()
            fragment.onPaymentError(ErrorInfo(error.code, error.errorMessage ?: error.message, error.errorDescription))
        })
    }
}
