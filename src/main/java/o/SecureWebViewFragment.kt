package o

import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.telephony.TelephonyManager
import android.view.View
import android.webkit.WebView
import android.webkit.WebViewClient
import android.widget.TextView
import androidx.fragment.app.Fragment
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
     * This stays null when the "webViewType" argument is missing, and then the when below loads
     * nothing.
     */
    private var webViewType: WebViewType? = null
    private var pdfAppNotFound: Boolean = false

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val arguments = arguments
        if (arguments != null) {
            // The type is passed as its name string in the fragment arguments.
            val webTypeName = arguments.getString("webViewType")
            if (webTypeName != null) {
                webViewType = WebViewType.fromString(webTypeName)
            }
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.ECLAIR_MR1) {
            // apply returns the same WebView, so each chained block configures one instance.
            requireView().findViewById<WebView>(R.id.webview).apply {
                settings.loadWithOverviewMode = true
            }.apply {
                settings.domStorageEnabled = true
            }
        }
        requireView().findViewById<WebView>(R.id.webview).apply {
            settings.useWideViewPort = true
        }.apply {
            settings.javaScriptEnabled = true
        }.apply {
            visibility = View.VISIBLE
        }.apply {
            // The loader is shown on page start and hidden on page finish. PDF links are diverted
            // before the WebView loads them.
            webViewClient = object : WebViewClient() {
                override fun onPageStarted(view: WebView, url: String, favicon: Bitmap?) {
                    // After a failed PDF hand-off sets pdfAppNotFound, later page starts show no
                    // loader.
                    if (!pdfAppNotFound) {
                        // If no activity is registered with LoaderController, nothing is shown and
                        // the problem is only logged.
                        LoaderController.currentActivity()
                            ?.let { it.runOnUiThread(ShowLoader(it)) }
                            ?: Logger.error("Initialize loader calling initLoader() function in app's activity creation")
                        pdfAppNotFound = false
                    }
                }

                override fun onPageFinished(view: WebView, url: String) {
                    // The hide runs on the UI thread. It does nothing when no current activity is
                    // registered.
                    LoaderController.currentActivity()?.runOnUiThread(HideLoader)
                }

                // Returning true stops the WebView from loading the link and sends it to an
                // external viewer instead. Returning false lets the WebView load it in place. The
                // match is a plain substring test, so ".pdf" anywhere in the URL, including the
                // query string, counts.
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
        val baseUrl = EnvironmentConfig.getBaseUrl()
        // Types without a branch leave the WebView empty.
        when (webViewType) {
            WebViewType.WHAT_IS_IXMETOR_PAY -> {
                requireView().findViewById<TextView>(R.id.title).visibility = View.VISIBLE
                requireView().findViewById<WebView>(R.id.webview).loadUrl("$baseUrl/web/wallet/app/cose-wallet")
            }

            WebViewType.TERMS_AND_CONDITIONS -> {
                val url = "$baseUrl/documents/10549/24034/termini_condizioni_servizi_online.pdf"
                // The PDF URL is first given to the WebView and then handed to an external viewer,
                // which also pops this screen.
                requireView().findViewById<WebView>(R.id.webview).loadUrl(url)
                openDocument(url, true)
            }

            WebViewType.TERMS_AND_CONDITIONS_SETTINGS -> {
                requireView().findViewById<WebView>(R.id.webview)
                    .loadUrl("$baseUrl/web/wallet/app/termini-condizioni")
            }

            WebViewType.TERMS_AND_CONDITIONS_OBD -> {
                // This type uses a fixed host rather than the configured base URL, so it does not
                // follow the environment setting.
                requireView().findViewById<WebView>(R.id.webview)
                    .loadUrl("https://www.wallet.example/web/wallet/app/termini-condizioni")
            }

            WebViewType.ACCETTAZIONE_1341 -> {
                val url = "$baseUrl/documents/10549/24034/termini_condizioni_servizi_online.pdf"
                requireView().findViewById<WebView>(R.id.webview).loadUrl(url)
                openDocument(url, true)
            }

            WebViewType.ACCETTAZIONE_1341_1342_OBD -> {
                // The %26 is an encoded "&" kept inside the path, so it is not read as a
                // separator.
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
     * Hands a URL to an external PDF viewer. With navigateBack true, this fragment is popped
     * first, so returning from the viewer does not land back on this WebView.
     */
    private fun openDocument(url: String, navigateBack: Boolean) {
        if (navigateBack) {
            activity?.let {
                // This needs an attached activity. When the fragment is detached, navigation is
                // skipped but the viewer is still launched.
                NavigationHolder.getInstance(it).navController.navigateUp()
            }
        }
        val intent = Intent(Intent.ACTION_VIEW)
        // The explicit MIME type restricts matches to PDF handlers. If none is installed,
        // startActivity throws ActivityNotFoundException.
        intent.setDataAndType(Uri.parse(url), "application/pdf")
        try {
            startActivity(intent)
        } catch (anfe: ActivityNotFoundException) {
            // Setting this flag suppresses the loader on later page starts.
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
     * Snapshot of telephony and locale values that serializes to JSON through toJson. Text values
     * are held as CharArray. Null and empty strings both end up as an empty array, and toJson
     * turns that back into an omitted key.
     */
    class PhoneInfo private constructor() : Serializable {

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
                    // Fields read only on newer API levels keep 0 or false on older devices. Those
                    // values are still written to JSON, so an older device reports false or 0
                    // rather than leaving the key out.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                        phoneCount = telephonyManager.phoneCount
                        hearingAidCompatibilitySupported = telephonyManager.isHearingAidCompatibilitySupported
                        ttyModeSupported = telephonyManager.isTtyModeSupported
                        worldPhone = telephonyManager.isWorldPhone
                    }

                    networkRoaming = telephonyManager.isNetworkRoaming
                    // On versions below this level, smsCapable stays false.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                        smsCapable = telephonyManager.isSmsCapable
                    }
                    // On versions below this level, voiceCapable stays false.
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
                    // This is the display name of the process default zone, rendered in the
                    // default locale, so the text varies with the device language.
                    timeZone = TimeZone.getDefault().displayName
                        ?.let { return@let it.ifEmpty { null } }
                        ?.let { return@let it.toCharArray() } ?: CharArray(0)
                    phoneType = telephonyManager.phoneType
                    // Any phone type other than these three leaves phoneTypeString null, and the
                    // "PhoneTypeString" key is then omitted.
                    if (phoneType == TelephonyManager.PHONE_TYPE_NONE) {
                        phoneTypeString = "PHONE_TYPE_NONE".toCharArray()
                    } else if (phoneType == TelephonyManager.PHONE_TYPE_GSM) {
                        phoneTypeString = "PHONE_TYPE_GSM".toCharArray()
                    } else if (phoneType == TelephonyManager.PHONE_TYPE_CDMA) {
                        phoneTypeString = "CDMA".toCharArray()
                    }
                }
        }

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
         * Builds a fresh object on each call. putOpt skips null values, so absent or empty text
         * fields produce no key at all, while ints and booleans are always present.
         */
        fun toJson(): JSONObject {
            val jsonObject = JSONObject()
            // If putOpt throws partway through, the error is logged and the object is returned
            // with only the keys added before the failure.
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
            return jsonObject
        }
    }

}
