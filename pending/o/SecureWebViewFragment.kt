package o

import android.graphics.Bitmap
import android.os.Bundle
import android.os.Handler
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.webkit.WebResourceRequest
import android.webkit.WebView
import android.webkit.WebViewClient
import android.widget.ImageView
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import it.albelor.base.controllers.LoaderController
import it.albelor.pci.R

@Suppress("DEPRECATION")
class SecureWebViewFragment : Fragment() {

    private val pendingStatus: String = "PENDING"
    private var amount: Float = 0f
    private var map: HashMap<*, *>? = null
    private var pageState: Boolean? = null
    private var resultHolder: ResultHolder? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        requireActivity().findViewById<ImageView>(it.albelor.base.R.id.toolbar_back)
            .visibility = View.GONE
        // The empty callback consumes system back presses while this fragment is alive; the
        // toolbar back button is hidden above for the same screen.
        requireActivity().onBackPressedDispatcher.wrappedAddCallback(this) {}
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View =
        inflater.inflate(R.layout.secure_wv_fragment, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        resultHolder = ResultViewModels.get(activity as FragmentActivity)

        val _view: WebView = view.findViewById(R.id.webview)
        val viewModel: PaymentViewModel = PaymentViewModelFactory.get(activity as FragmentActivity)
        val paymentInfo = viewModel.payment.value.value
        val extra = paymentInfo?.additionalInfo ?: ""
        amount = paymentInfo?.amount?.toFloat() ?: 0f

        val bundle = Bundle()
        bundle.putString(PaymentKeys.PAYMENT_TYPE.toString(), PaymentTypes.NEW_CARD.toString())
        // Processing is announced before any page loads, so it goes out even if no page is loaded
        // at all.
        NavigationBus.get().value.events.send(NavigationEvent.CHECKOUT_PAYMENT_PROCESSING, bundle)

        // pageState is false from onPageStarted until a navigation is intercepted, so only a load
        // that finishes with no intercepted navigation in between starts a status check in
        // onPageFinished.
        _view.webViewClient = object : WebViewClient() {
            override fun onPageStarted(view: WebView?, url: String?, favicon: Bitmap?) {
                super.onPageStarted(view, url, favicon)
                LoaderController.showLoader()
                pageState = false
            }

            override fun shouldOverrideUrlLoading(
                view: WebView,
                request: WebResourceRequest
            ): Boolean {
                if (paymentInfo?.additionalInfoType == PaymentFlowType.URL.value) {
                    view.loadUrl(request.url.toString())
                }
                // Set even when no URL is loaded here, so onPageFinished skips the status check
                // for this navigation.
                pageState = true
                // Returning true cancels the WebView's own navigation; in the URL flow the same
                // URL is then loaded by hand, which goes through onPageStarted again.
                return true
            }

            override fun onPageFinished(view: WebView?, url: String?) {
                if (pageState == false) {
                    LoaderController.hideLoader()
                    // A card status response means a card check, so the card endpoint is polled;
                    // otherwise the payment transaction is polled, and only when a container is
                    // present.
                    if (paymentInfo?.cardStatusResponse != null) {
                        fetchCardStatus(paymentInfo.cardId)
                    } else {
                        val paymentContainer = paymentInfo?.paymentContainer
                        activity?.let {
                            if (paymentContainer != null) {
                                checkPaymentStatus(it, paymentContainer)
                            }
                        }
                    }
                }
            }
        }

        // This replaces the amount taken from paymentInfo above, so checkPaymentStatus always
        // reports the fragment argument; with no "amount" argument that is 0.
        amount = requireArguments().getFloat("amount")
        _view.settings.javaScriptEnabled = true

        when (paymentInfo?.additionalInfoType) {
            // Either branch replaces the page, so onPageStarted runs again and resets pageState to
            // false; another type loads nothing and leaves the loader as it is.
            PaymentFlowType.HTML.value ->
                _view.loadData(extra, "text/html", "utf-8")
            PaymentFlowType.URL.value -> _view.loadUrl(extra)
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        map?.clear()
    }

    private fun showResult(stringStatus: String?, message: String?) {
        // A null status counts as success too; success is reported only when the message is also
        // null or empty.
        val status = stringStatus == null || stringStatus == "VERIFIED"
        if (status && message.isNullOrEmpty()) {
            resultHolder?.liveData?.value?.value = StatusResult(true, null)
        } else {
            resultHolder?.liveData?.value?.value = StatusResult(false, message)
        }
    }

    /**
     * Pending and failed both need no error code and are told apart only by status, so a
     * "VERIFIED" response would also count as failed; fetchCardStatus tests "VERIFIED" first.
     */
    private fun isPendingResponse(paymentResponse: PaymentResponse): Boolean {
        return paymentResponse.errorCode == null && paymentResponse.status == pendingStatus
    }

    private fun isFailedResponse(paymentResponse: PaymentResponse): Boolean {
        return paymentResponse.errorCode == null && paymentResponse.status != pendingStatus
    }

    private fun fetchCardStatus(id: String?) {
        PaymentService().fetchCard(
            cardId = id,
            onSuccess = { paymentResponse: PaymentResponse ->
                if (paymentResponse.errorCode == null && paymentResponse.status == "VERIFIED") {
                    showResult(paymentResponse.status, null)
                    // The loader stays visible through the 6-second pending retries and is hidden
                    // only when a final answer or an error arrives.
                    LoaderController.hideLoader()
                    activity?.let {
                        NavViewModel.get(it).navController.openResult()
                    }
                } else if (isPendingResponse(paymentResponse)) {
                    // Still pending: ask again after 6 seconds
                    Handler().postDelayed({ fetchCardStatus(id) }, 6000)
                } else if (paymentResponse.status == "ERROR" || paymentResponse.errorCode != null) {
                    LoaderController.hideLoader()
                    // The " " fallback keeps the message non-empty, so showResult reports failure
                    // even when the status is null or "VERIFIED".
                    showResult(
                        paymentResponse.status,
                        paymentResponse.errorMessage ?: " "
                    )
                    activity?.let {
                        NavViewModel.get(it).showError()
                    }
                } else if (isFailedResponse(paymentResponse)) {
                    // A status outside "VERIFIED", "PENDING" and "ERROR" with no error code ends
                    // here.
                    showResult(paymentResponse.status, paymentResponse.message)
                    LoaderController.hideLoader()
                    activity?.let {
                        NavViewModel.get(it).showError()
                    }
                }
            },
            onError = {
                LoaderController.hideLoader()
                it?.description?.let { description ->
                    if (description.contains("timeout") || description.contains("connection")) {
                        // The error text decides the dialog: "timeout" or "connection" gives the
                        // connection message, anything else the generic one; a null error or
                        // description shows no dialog.
                        showDialog(
                            activity as FragmentActivity,
                            ErrorDialogConfig(
                                getString(R.string.bottom_info_dark_alert_title),
                                getString(R.string.no_internet_conection),
                                IconType.NONE,
                                0,
                                5
                            )
                        )
                    } else {
                        showDialog(
                            activity as FragmentActivity,
                            ErrorDialogConfig(
                                getString(R.string.bottom_info_dark_alert_title),
                                getString(R.string.generic_error),
                                IconType.NONE,
                                0,
                                5
                            )
                        )
                    }
                }
            })
    }

    private fun checkPaymentStatus(activity: FragmentActivity, paymentContainer: PaymentContainer) {
        PaymentService().fetchStatus(
            paymentTransactionResponse = paymentContainer.paymentTransactionResponse()!!,
            onSuccess = { statusResponse: StatusResponse ->
                if (statusResponse.statusError == null && statusResponse.statusCode != pendingStatus) {
                    LoaderController.hideLoader()
                    ResultProcessor.getViewModel(activity).processor.value.value?.processResponse(
                        statusResponse,
                        false,
                        paymentContainer.paymentTransactionResponse()!!.toLong(),
                        amount,
                        paymentContainer,
                        activity
                    )
                } else if (statusResponse.statusError?.code == null && statusResponse.statusCode == pendingStatus) {
                    // Still pending: ask again after 6 seconds
                    Handler().postDelayed(
                        { checkPaymentStatus(activity, paymentContainer) },
                        6_000
                    )
                } else if (statusResponse.statusError?.code != null) {
                    // Only this branch shows a dialog; its description must not be null here.
                    LoaderController.hideLoader()
                    showDialog(
                        activity, ErrorDialogConfig(
                            getString(R.string.bottom_info_dark_alert_title),
                            statusResponse.statusError?.description!!,
                            IconType.NONE,
                            0,
                            5
                        )
                    )
                }
            },
            onError = {
                LoaderController.hideLoader()
            }
        )
    }
}
