/*
 * Shows one of two kinds of page in a WebView, chosen by the optional "webViewType" argument. With
 * a type, it configures the WebView, loads a fixed page or document for that type, and hands PDF
 * links to an external viewer. With no type, it loads a payment's verification page (HTML or a
 * URL) from a shared result view model. Each time a page finishes without an intercepted
 * navigation, it checks card or payment status every 6 seconds until the status is no longer
 * pending, then records the outcome and opens the result or error screen. The polls share one
 * main-looper Handler that onDestroyView clears. The nested PhoneInfo snapshots telephony values
 * into char arrays and writes them out as JSON.
 */
package o

import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.os.Handler
import android.telephony.TelephonyManager
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.webkit.WebResourceRequest
import android.webkit.WebView
import android.webkit.WebViewClient
import android.widget.ImageView
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import it.albelor.base.controllers.LoaderController.Companion.HideLoader
import it.albelor.base.controllers.LoaderController
import it.albelor.base.controllers.LoaderController.Companion.ShowLoader
import it.albelor.helpers.utils.Logger
import it.albelor.settings.R
import java.io.Serializable
import java.util.TimeZone
import org.json.JSONException
import org.json.JSONObject

class SecureWebViewFragment : Fragment(R.layout.fragment_webview) {

    /**
     * Parsed from the "webViewType" argument in onCreate. Null selects secure-page mode in
     * onCreateView and onViewCreated, so an unknown name that fromString cannot map also ends up
     * in that mode.
     */
    private var webViewType: WebViewType? = null
    /**
     * Set true by openDocument when no installed app can show a PDF; onPageStarted shows the
     * loader only while this is false.
     */
    private var pdfAppNotFound: Boolean = false

    // With no web view type: the card checkout's 3-D Secure page (o/PaymentFlow.kt, SECURITY_WEBVIEW)
    private val pendingStatus: String = "PENDING"
    /**
     * Filled first from the payment info and then overwritten by the "amount" argument in
     * showSecurePage; the second value is the one passed to PaymentFlow.onPaymentResponse.
     */
    private var amount: Float = 0f
    private var map: HashMap<*, *>? = null
    /**
     * Set false by onPageStarted and true by shouldOverrideUrlLoading. onPageFinished starts a
     * status check only while it is false, so a load that ended in an intercepted navigation
     * starts no poll.
     */
    private var pageState: Boolean? = null
    /**
     * Set in showSecurePage; showResult writes each outcome through it, and before that it is
     * null, so writes are skipped.
     */
    private var resultHolder: PaymentNotifier.ResultViewModel? = null
    // the status polls' timer: they stop with the page
    private val poll = Handler(android.os.Looper.getMainLooper())

    /**
     * Reads the page type before any view exists, because onCreateView and onViewCreated both
     * branch on it.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val arguments = arguments
        if (arguments != null) {
            val webTypeName = arguments.getString("webViewType")
            if (webTypeName != null) {
                webViewType = WebViewType.fromString(webTypeName)
            }
        }
        // In secure-page mode the toolbar back icon is hidden, and an empty back handler tied to
        // this fragment is handed to wrappedAddCallback.
        if (webViewType == null) {
            requireActivity().findViewById<ImageView>(it.albelor.base.R.id.toolbar_back)
                .visibility = View.GONE
            requireActivity().onBackPressedDispatcher.wrappedAddCallback(this) {}
        }
    }

    /**
     * Typed pages use the fragment_webview layout given to the constructor; secure mode inflates
     * secure_wv_fragment instead. Both layouts must hold R.id.webview, because both paths look it
     * up.
     */
    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? = if (webViewType != null) super.onCreateView(inflater, container, savedInstanceState)
        else inflater.inflate(R.layout.secure_wv_fragment, container, false)

    /**
     * Removing callbacks with a null token drops every pending 6-second poll, so no status check
     * is re-run after the view is gone.
     */
    override fun onDestroyView() {
        super.onDestroyView()
        map?.clear()
        poll.removeCallbacksAndMessages(null)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Secure mode configures its own WebView client and settings, so none of the setup below
        // applies to it.
        if (webViewType == null) return showSecurePage(view)
        // ECLAIR_MR1 is API 7, so this gate passes on every device the code can run on.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.ECLAIR_MR1) {
            requireView().findViewById<WebView>(R.id.webview).apply {
                settings.loadWithOverviewMode = true
            }.apply {
                settings.domStorageEnabled = true
            }
        }
        // The chained apply blocks all act on the same WebView; the client must be set before the
        // loadUrl calls below so that it sees their first page.
        requireView().findViewById<WebView>(R.id.webview).apply {
            settings.useWideViewPort = true
        }.apply {
            settings.javaScriptEnabled = true
        }.apply {
            visibility = View.VISIBLE
        }.apply {
            webViewClient = object : WebViewClient() {
                override fun onPageStarted(view: WebView, url: String, favicon: Bitmap?) {
                    // The loader goes on the activity LoaderController tracks. If there is none,
                    // only an error is logged and the page still loads.
                    if (!pdfAppNotFound) {
                        LoaderController.currentActivity()
                            ?.let { it.runOnUiThread(ShowLoader(it)) }
                            ?: Logger.error("Initialize loader calling initLoader() function in app's activity creation")
                        pdfAppNotFound = false
                    }
                }

                // The loader is hidden on every finished page, including pages that failed to
                // load.
                override fun onPageFinished(view: WebView, url: String) {
                    LoaderController.currentActivity()?.runOnUiThread(HideLoader)
                }

                // Any URL containing ".pdf" anywhere (for example "…/file.pdf?v=2") goes to the
                // external viewer without navigating back, and returning true keeps the WebView
                // from loading it. Every other URL returns false and loads in place.
                override fun shouldOverrideUrlLoading(view: WebView?, url: String?): Boolean {
                    return if (!url.toString().contains(".pdf")) {
                        false
                    } else {
                        if (url != null) {
                            openDocument(url, false)
                        } else {
                            DialogUtils.showErrorDialog(
                                activity, ErrorDialogConfig(
                                    getString(R.string.bottom_info_dark_alert_title),
                                    getString(R.string.generic_error_title), IconType.NONE, 0, 0
                                )
                            )
                        }
                        true
                    }
                }
            }
        }
        // Relative paths in the branches below are appended to this base URL; the OBD, signature
        // and library branches use fixed absolute URLs instead.
        val baseUrl = EnvironmentConfig.getBaseUrl()
        // PDF types load the URL in the WebView and also call openDocument(url, true), which first
        // navigates up and then starts the external viewer. For example, INFORMATIVA_PRIVACY
        // leaves this screen and opens the privacy PDF outside the app. Types not listed load
        // nothing.
        when (webViewType) {
            WebViewType.WHAT_IS_IXMETOR_PAY -> {
                // Only this type shows the title view; the others keep whatever visibility the
                // layout gives it.
                requireView().findViewById<TextView>(R.id.title).visibility = View.VISIBLE
                requireView().findViewById<WebView>(R.id.webview).loadUrl("$baseUrl/web/wallet/app/cose-wallet")
            }

            WebViewType.TERMS_AND_CONDITIONS -> {
                val url = "$baseUrl/documents/10549/24034/termini_condizioni_servizi_online.pdf"
                requireView().findViewById<WebView>(R.id.webview).loadUrl(url)
                openDocument(url, true)
            }

            WebViewType.TERMS_AND_CONDITIONS_SETTINGS -> {
                requireView().findViewById<WebView>(R.id.webview)
                    .loadUrl("$baseUrl/web/wallet/app/termini-condizioni")
            }

            WebViewType.TERMS_AND_CONDITIONS_OBD -> {
                requireView().findViewById<WebView>(R.id.webview)
                    .loadUrl("https://www.wallet.example/web/wallet/app/termini-condizioni")
            }

            WebViewType.ACCETTAZIONE_1341 -> {
                val url = "$baseUrl/documents/10549/24034/termini_condizioni_servizi_online.pdf"
                requireView().findViewById<WebView>(R.id.webview).loadUrl(url)
                openDocument(url, true)
            }

            WebViewType.ACCETTAZIONE_1341_1342_OBD -> {
                val url =
                    "https://www.wallet.example/documents/10549/29343913/T%26Cs+Carta+Wallet.pdf"
                requireView().findViewById<WebView>(R.id.webview).loadUrl(url)
                openDocument(url, true)
            }

            WebViewType.INFORMATIVA_PRIVACY -> {
                val url = "$baseUrl/documents/10549/24034/informativa_trattamento_dati_personali.pdf"
                requireView().findViewById<WebView>(R.id.webview).loadUrl(url)
                openDocument(url, true)
            }

            WebViewType.INFORMATIVA_PRIVACY_OBD -> {
                val url =
                    "https://www.wallet.example/documents/10549/29343913/WALLET_integ.informativa_privacy_CartaWalletOnline_CONSUMER+170321.pdf"
                requireView().findViewById<WebView>(R.id.webview).loadUrl(url)
                openDocument(url, true)
            }

            WebViewType.ELECTRONIC_SIGNATURE -> {
                val url = "https://www.wallet.example/documents/10549/31591667/T%26Cs+FEA+v2.pdf"
                requireView().findViewById<WebView>(R.id.webview).loadUrl(url)
                openDocument(url, true)
            }

            WebViewType.DOCUMENT_OBD -> {
                val url =
                    "https://www.wallet.example/documents/10549/31591667/Documentazione+contrattuale+carta+Wallet_ONB+digitale.pdf"
                requireView().findViewById<WebView>(R.id.webview).loadUrl(url)
                openDocument(url, true)
            }

            // The library entries open the projects' public pages in the WebView itself, without
            // leaving the screen.
            WebViewType.LIB_LOTTIE -> {
                requireView().findViewById<WebView>(R.id.webview)
                    .loadUrl("https://airbnb.design/lottie/")
            }

            WebViewType.LIB_ZXING -> {
                requireView().findViewById<WebView>(R.id.webview)
                    .loadUrl("https://github.com/zxing/zxing")
            }

            WebViewType.LIB_MOBILE_VISION -> {
                requireView().findViewById<WebView>(R.id.webview)
                    .loadUrl("https://developers.google.com/vision/")
            }

            WebViewType.LIB_CROPIWA -> {
                requireView().findViewById<WebView>(R.id.webview)
                    .loadUrl("https://github.com/steelkiwi/cropiwa")
            }

            WebViewType.LIB_RXFINGERPRINT -> {
                requireView().findViewById<WebView>(R.id.webview)
                    .loadUrl("https://github.com/Mauin/RxFingerprint")
            }

            else -> {}
        }
    }

    /**
     * Sets up the verification page: it reads the pending payment from the activity's result view
     * model, reports the processing step, installs a client that starts the status polls, and
     * loads the page.
     */
    private fun showSecurePage(view: View) {
        // The cast assumes the host is a FragmentActivity; it throws if activity is null.
        resultHolder = ResultViewModels.get(activity as FragmentActivity)

        val _view: WebView = view.findViewById(R.id.webview)
        val paymentInfo = resultHolder?.paymentResult?.value
        // Holds either HTML markup or a URL, depending on additionalInfoType; an empty string
        // stands in when the info is missing.
        val extra = paymentInfo?.additionalInfo ?: ""
        amount = paymentInfo?.amount ?: 0f

        // Reports the checkout processing step as a new-card payment before the page starts
        // loading.
        val bundle = Bundle()
        bundle.putString(PaymentKeys.PAYMENT_TYPE.toString(), PaymentTypes.NEW_CARD.toString())
        PaymentEvents.instance.activityEvents.processStepSelect(PaymentEvent.CHECKOUT_PAYMENT_PROCESSING, bundle)

        _view.webViewClient = object : WebViewClient() {
            override fun onPageStarted(view: WebView?, url: String?, favicon: Bitmap?) {
                super.onPageStarted(view, url, favicon)
                // Each page start shows the loader and re-arms pageState, so a later
                // onPageFinished can start a check.
                LoaderController.showLoader()
                pageState = false
            }

            // In URL mode, the WebView loads the navigated address itself; in HTML mode the
            // navigation is dropped. Either way the navigation is consumed and pageState becomes
            // true, so the onPageFinished that follows does not poll.
            override fun shouldOverrideUrlLoading(
                view: WebView,
                request: WebResourceRequest
            ): Boolean {
                if (paymentInfo?.additionalInfoType == PaymentFlowType.URL.value) {
                    view.loadUrl(request.url.toString())
                }
                pageState = true
                return true
            }

            // Only a page whose load was not marked by shouldOverrideUrlLoading triggers a check.
            override fun onPageFinished(view: WebView?, url: String?) {
                if (pageState == false) {
                    LoaderController.hideLoader()
                    // this page's check replaces the one still waiting from the page before
                    poll.removeCallbacksAndMessages(null)
                    // A card status response in the payment info means a card is being verified,
                    // so the card is polled. Otherwise the payment's transaction is polled, which
                    // needs both a container and an attached activity.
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

        // requireArguments throws if the fragment has no arguments. getFloat returns 0 when
        // "amount" is absent, which replaces the value read from the payment info.
        amount = requireArguments().getFloat("amount")
        _view.settings.javaScriptEnabled = true

        // An additionalInfoType that matches neither value loads nothing, so no page finishes and
        // no status check starts.
        when (paymentInfo?.additionalInfoType) {
            PaymentFlowType.HTML.value ->
                _view.loadData(extra, "text/html", "utf-8")
            PaymentFlowType.URL.value -> _view.loadUrl(extra)
        }
    }

    /**
     * Success needs a null or "VERIFIED" status and a null or empty message. For example,
     * ("VERIFIED", null) gives StatusResult(true, null), while ("VERIFIED", " ") and ("ERROR",
     * null) both give failure.
     */
    private fun showResult(stringStatus: String?, message: String?) {
        val status = stringStatus == null || stringStatus == "VERIFIED"
        if (status && message.isNullOrEmpty()) {
            // Each step of liveData?.value?.value is nullable, so if any of them is missing the
            // result is silently not recorded.
            resultHolder?.liveData?.value?.value = StatusResult(true, null)
        } else {
            resultHolder?.liveData?.value?.value = StatusResult(false, message)
        }
    }

    /**
     * Pending means no error code and exactly the "PENDING" status.
     */
    private fun isPendingResponse(paymentResponse: CardStatusResponse): Boolean {
        return paymentResponse.errorCode == null && paymentResponse.status == pendingStatus
    }

    /**
     * Matches any status other than "PENDING" with no error code. fetchCardStatus tests it last,
     * so by then "VERIFIED" and "ERROR" have already been handled.
     */
    private fun isFailedResponse(paymentResponse: CardStatusResponse): Boolean {
        return paymentResponse.errorCode == null && paymentResponse.status != pendingStatus
    }

    /**
     * Asks for the card's status and acts on the first branch that matches: verified, then pending
     * (poll again), then an error status or code, then any other status. Only the pending branch
     * keeps the loader up.
     */
    private fun fetchCardStatus(id: String?) {
        PaymentService().fetchCard(
            cardId = id,
            onSuccess = { paymentResponse: CardStatusResponse ->
                if (paymentResponse.errorCode == null && paymentResponse.status == "VERIFIED") {
                    showResult(paymentResponse.status, null)
                    LoaderController.hideLoader()
                    activity?.let {
                        NavViewModel.get(it).navController.openResult()
                    }
                } else if (isPendingResponse(paymentResponse)) {
                    // Still pending: ask again after 6 seconds, while the page is still shown
                    if (view != null) poll.postDelayed({ fetchCardStatus(id) }, 6000)
                } else if (paymentResponse.status == "ERROR" || paymentResponse.errorCode != null) {
                    LoaderController.hideLoader()
                    showResult(
                        paymentResponse.status,
                        paymentResponse.errorMessage ?: " "
                    )
                    activity?.let {
                        NavViewModel.get(it).showError()
                    }
                } else if (isFailedResponse(paymentResponse)) {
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
                        // Only errors with a description get a dialog, and the choice is by
                        // substring: "connection reset" or "read timeout" gives the no-connection
                        // text, anything else the generic one. An error without a description only
                        // hides the loader.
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

    /**
     * Polls the payment's transaction status using the same 6-second, view-guarded retry as
     * fetchCardStatus. A final status hands off to PaymentFlow, and an error with a code shows its
     * description.
     */
    private fun checkPaymentStatus(activity: FragmentActivity, paymentContainer: PaymentContainer) {
        PaymentService().fetchStatus(
            paymentTransactionResponse = paymentContainer.paymentTransactionResponse()!!,
            onSuccess = { statusResponse: StatusResponse ->
                if (statusResponse.statusError == null && statusResponse.statusCode != pendingStatus) {
                    LoaderController.hideLoader()
                    // the page leaves before the payment's outcome opens, as the card check's does
                    NavViewModel.get(activity).navController.openResult()
                    // The transaction response text is converted with toLong, which throws
                    // NumberFormatException if it is not a whole number; the amount is the one
                    // read from the arguments.
                    PaymentFlow.instance.onPaymentResponse(
                        statusResponse,
                        false,
                        paymentContainer.paymentTransactionResponse()!!.toLong(),
                        amount,
                        paymentContainer,
                        null
                    )
                } else if (statusResponse.statusError?.code == null && statusResponse.statusCode == pendingStatus) {
                    // Still pending: ask again after 6 seconds, while the page is still shown
                    if (view != null) poll.postDelayed(
                        { checkPaymentStatus(activity, paymentContainer) },
                        6_000
                    )
                } else if (statusResponse.statusError?.code != null) {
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

    /**
     * With navigateBack, the screen is popped first, so the viewer opens over the previous screen.
     * Either way, an ACTION_VIEW intent with the "application/pdf" type asks the system for a PDF
     * handler.
     */
    private fun openDocument(url: String, navigateBack: Boolean) {
        if (navigateBack) {
            activity?.let {
                NavigationHolder.getInstance(it).navController.navigateUp()
            }
        }
        val intent = Intent(Intent.ACTION_VIEW)
        intent.setDataAndType(Uri.parse(url), "application/pdf")
        try {
            startActivity(intent)
        } catch (anfe: ActivityNotFoundException) {
            // With no handler, the flag is set and a dialog explains that a PDF app is needed; the
            // exception does not propagate.
            pdfAppNotFound = true
            DialogUtils.showErrorDialog(
                activity, ErrorDialogConfig(
                    getString(R.string.bottom_info_dark_alert_title),
                    getString(R.string.bottom_info_dark_no_pdf_app), IconType.NONE, 0, 0
                )
            )
        }
    }

    /**
     * The private no-argument constructor only exists for the Context constructor to delegate to;
     * any field it never reaches keeps its default.
     */
    class PhoneInfo private constructor() : Serializable {

        /**
         * Every string value is stored as a char array: a null or empty string becomes
         * CharArray(0), so "" and null both end up as empty arrays. If the telephony service is
         * null, every field keeps its default. Getters that need the phone-state permission throw
         * SecurityException without it, and nothing here catches that.
         */
        constructor(context: Context) : this() {
            (context.getSystemService(Context.TELEPHONY_SERVICE) as TelephonyManager?)
                ?.let { telephonyManager ->
                    deviceId = telephonyManager.deviceId
                        ?.let { return@let it.ifEmpty { null } }
                        ?.let { return@let it.toCharArray() } ?: CharArray(0)
                    subscriberId = telephonyManager.subscriberId
                        ?.let { return@let it.ifEmpty { null } }
                        ?.let { return@let it.toCharArray() } ?: CharArray(0)
                    groupIdLevel1 = telephonyManager.groupIdLevel1
                        ?.let { return@let it.ifEmpty { null } }
                        ?.let { return@let it.toCharArray() } ?: CharArray(0)
                    line1Number = telephonyManager.line1Number
                        ?.let { return@let it.ifEmpty { null } }
                        ?.let { return@let it.toCharArray() } ?: CharArray(0)
                    mmsUAProfUrl = telephonyManager.mmsUAProfUrl
                        ?.let { return@let it.ifEmpty { null } }
                        ?.let { return@let it.toCharArray() } ?: CharArray(0)
                    mmsUserAgent = telephonyManager.mmsUserAgent
                        ?.let { return@let it.ifEmpty { null } }
                        ?.let { return@let it.toCharArray() } ?: CharArray(0)
                    // networkType, simState and phoneType are stored as raw TelephonyManager int
                    // constants.
                    networkType = telephonyManager.networkType
                    networkOperator = telephonyManager.networkOperator
                        ?.let { return@let it.ifEmpty { null } }
                        ?.let { return@let it.toCharArray() } ?: CharArray(0)
                    networkOperatorName = telephonyManager.networkOperatorName
                        ?.let { return@let it.ifEmpty { null } }
                        ?.let { return@let it.toCharArray() } ?: CharArray(0)
                    simCountryIso = telephonyManager.simCountryIso
                        ?.let { return@let it.ifEmpty { null } }
                        ?.let { return@let it.toCharArray() } ?: CharArray(0)
                    simOperator = telephonyManager.simOperator
                        ?.let { return@let it.ifEmpty { null } }
                        ?.let { return@let it.toCharArray() } ?: CharArray(0)
                    simOperatorName = telephonyManager.simOperatorName
                        ?.let { return@let it.ifEmpty { null } }
                        ?.let { return@let it.toCharArray() } ?: CharArray(0)
                    simSerialNumber = telephonyManager.simSerialNumber
                        ?.let { return@let it.ifEmpty { null } }
                        ?.let { return@let it.toCharArray() } ?: CharArray(0)
                    simState = telephonyManager.simState
                    voiceMailAlphaTag = telephonyManager.voiceMailAlphaTag
                        ?.let { return@let it.ifEmpty { null } }
                        ?.let { return@let it.toCharArray() } ?: CharArray(0)
                    hasIccCard = telephonyManager.hasIccCard()
                    // Below API 23 these four values stay at 0 and false.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                        phoneCount = telephonyManager.phoneCount
                        hearingAidCompatibilitySupported = telephonyManager.isHearingAidCompatibilitySupported
                        ttyModeSupported = telephonyManager.isTtyModeSupported
                        worldPhone = telephonyManager.isWorldPhone
                    }

                    networkRoaming = telephonyManager.isNetworkRoaming
                    // Below API 21 smsCapable stays false, and below API 22 voiceCapable stays
                    // false.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                        smsCapable = telephonyManager.isSmsCapable
                    }
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP_MR1) {
                        voiceCapable = telephonyManager.isVoiceCapable
                    }
                    deviceSoftwareVersion = telephonyManager.deviceSoftwareVersion
                        ?.let { return@let it.ifEmpty { null } }
                        ?.let { return@let it.toCharArray() } ?: CharArray(0)
                    simSerialNumber = telephonyManager.simSerialNumber
                        ?.let { return@let it.ifEmpty { null } }
                        ?.let { return@let it.toCharArray() } ?: CharArray(0)
                    networkCountryIso = telephonyManager.networkCountryIso
                        ?.let { return@let it.ifEmpty { null } }
                        ?.let { return@let it.toCharArray() } ?: CharArray(0)
                    voiceMailNumber = telephonyManager.voiceMailNumber
                        ?.let { return@let it.ifEmpty { null } }
                        ?.let { return@let it.toCharArray() } ?: CharArray(0)
                    // The time zone comes from the JVM default TimeZone's display name, not from
                    // telephony, so it is filled in even without a SIM.
                    timeZone = TimeZone.getDefault().displayName
                        ?.let { return@let it.ifEmpty { null } }
                        ?.let { return@let it.toCharArray() } ?: CharArray(0)
                    // Only NONE, GSM and CDMA get a label. Any other type, such as SIP, leaves
                    // phoneTypeString null, and toJson then omits it.
                    phoneType = telephonyManager.phoneType
                    if (phoneType == TelephonyManager.PHONE_TYPE_NONE) {
                        phoneTypeString = "PHONE_TYPE_NONE".toCharArray()
                    } else if (phoneType == TelephonyManager.PHONE_TYPE_GSM) {
                        phoneTypeString = "PHONE_TYPE_GSM".toCharArray()
                    } else if (phoneType == TelephonyManager.PHONE_TYPE_CDMA) {
                        phoneTypeString = "CDMA".toCharArray()
                    }
                }
        }

        /**
         * Nullable char-array fields stay null only if the constructor skipped them; the int and
         * boolean fields default to 0 and false.
         */
        private var deviceId: CharArray? = null
        private var subscriberId: CharArray? = null
        private var groupIdLevel1: CharArray? = null
        private var line1Number: CharArray? = null
        private var mmsUAProfUrl: CharArray? = null
        private var mmsUserAgent: CharArray? = null
        private var networkType = 0
        private var networkOperator: CharArray? = null
        private var networkOperatorName: CharArray? = null
        private var simCountryIso: CharArray? = null
        private var simOperator: CharArray? = null
        private var simOperatorName: CharArray? = null
        private var simSerialNumber: CharArray? = null
        private var simState = 0
        private var voiceMailAlphaTag: CharArray? = null
        private var hasIccCard = false
        private var phoneCount = 0
        private var hearingAidCompatibilitySupported = false
        private var ttyModeSupported = false
        private var worldPhone = false
        private var networkRoaming = false
        private var smsCapable = false
        private var voiceCapable = false
        private var deviceSoftwareVersion: CharArray? = null
        private var networkCountryIso: CharArray? = null
        private var voiceMailNumber: CharArray? = null
        private var timeZone: CharArray? = null
        private var phoneType = 0
        private var phoneTypeString: CharArray? = null

        /**
         * putOpt skips null values, and each empty char array is turned into null first, so values
         * that were missing or empty leave no key at all. Ints and booleans are always written.
         * For example, an empty line1Number gives no "Line1Number" key, but PhoneCount 0 is
         * written. The "IMEINumber" key carries deviceSoftwareVersion.
         */
        fun toJson(): JSONObject {
            val jsonObject = JSONObject()
            try {
                jsonObject.putOpt(
                    "DeviceId",
                    deviceId?.let { if (it.isEmpty()) null else String(it) })
                jsonObject.putOpt(
                    "GroupIdentifierLevel1",
                    groupIdLevel1?.let { if (it.isEmpty()) null else String(it) })
                jsonObject.putOpt("HasIccCard", hasIccCard)
                jsonObject.putOpt(
                    "IMEINumber",
                    deviceSoftwareVersion?.let { if (it.isEmpty()) null else String(it) })
                jsonObject.putOpt(
                    "IsHearingAidCompatibilitySupported",
                    hearingAidCompatibilitySupported
                )
                jsonObject.putOpt("IsNetworkRoaming", networkRoaming)
                jsonObject.putOpt("IsSmsCapable", smsCapable)
                jsonObject.putOpt("IsTtySupported", ttyModeSupported)
                jsonObject.putOpt("IsVoiceCapable", voiceCapable)
                jsonObject.putOpt("IsWorldPhone", worldPhone)
                jsonObject.putOpt(
                    "Line1Number",
                    line1Number?.let { if (it.isEmpty()) null else String(it) })
                jsonObject.putOpt(
                    "MmsUAProfUrl",
                    mmsUAProfUrl?.let { if (it.isEmpty()) null else String(it) })
                jsonObject.putOpt(
                    "MmsUserAgent",
                    (mmsUserAgent?.let { if (it.isEmpty()) null else String(it) })

                )
                jsonObject.putOpt(
                    "NetworkCountryISO",
                    networkCountryIso?.let { if (it.isEmpty()) null else String(it) })
                jsonObject.putOpt(
                    "NetworkOperator",
                    networkOperator?.let { if (it.isEmpty()) null else String(it) })
                jsonObject.putOpt(
                    "NetworkOperatorName",
                    (networkOperatorName?.let { if (it.isEmpty()) null else String(it) })
                )
                jsonObject.putOpt("NetworkType", networkType)
                jsonObject.putOpt("PhoneCount", phoneCount)
                jsonObject.putOpt("PhoneType", phoneType)
                jsonObject.putOpt(
                    "PhoneTypeString",
                    phoneTypeString?.let { if (it.isEmpty()) null else String(it) })
                jsonObject.putOpt(
                    "SimCountryISO",
                    simCountryIso?.let { if (it.isEmpty()) null else String(it) })
                jsonObject.putOpt(
                    "SimOperator",
                    simOperator?.let { if (it.isEmpty()) null else String(it) })
                jsonObject.putOpt(
                    "SimOperatorName",
                    simOperatorName?.let { if (it.isEmpty()) null else String(it) })
                jsonObject.putOpt(
                    "SimSerialNumber",
                    simSerialNumber?.let { if (it.isEmpty()) null else String(it) })
                jsonObject.putOpt("SimState", simState)
                jsonObject.putOpt(
                    "SubscriberId",
                    subscriberId?.let { if (it.isEmpty()) null else String(it) })
                jsonObject.putOpt(
                    "TimeZone",
                    timeZone?.let { if (it.isEmpty()) null else String(it) })
                jsonObject.putOpt(
                    "VoiceMailAlphaTag",
                    voiceMailAlphaTag?.let { if (it.isEmpty()) null else String(it) })
                jsonObject.putOpt(
                    "VoiceMailNumber",
                    voiceMailNumber?.let { if (it.isEmpty()) null else String(it) })
            } catch (e: JSONException) {
                // "13101" is the code this failure is logged under.
                Logger.error("13101 ${e.localizedMessage}")
            }
            // After a JSONException, the object is still returned, holding the keys put before the
            // failure.
            return jsonObject
        }
    }

}
