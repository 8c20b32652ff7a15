/*
 * Scans QR codes and turns each one into a digital receipt lookup. createCameraScanner limits the
 * camera to QR codes and sends every result to onQrCodeFound. That method reads a transaction id,
 * amount and date, either from URL query parameters or from a brace-wrapped comma list, and passes
 * them to ReceiptCaptureTask. A successful lookup goes to onDigitalReceiptLoaded, which hands the
 * receipt to ReceiptDataHolder and navigates back. Failures go to showError. The
 * DIGITAL_RECEIPT_SCAN trace starts in onResume and stops when a code arrives or the manual-entry
 * footer is tapped.
 */
package o

import app.AnalyticsEvent
import app.scannerView
import scanner.BarcodeType
import scanner.ErrorType
import android.net.Uri
import android.os.Bundle
import android.view.View
import android.widget.FrameLayout
import android.widget.TextView
import androidx.core.content.ContextCompat
import it.albelor.base.controllers.LoaderController
import it.albelor.paymentsection.R
import java.util.Locale
import java.util.regex.Pattern
import it.albelor.camerascanner.R as ScannerR

/**
 * Scans digital receipt QR codes and loads the matching receipt.
 */
class DigitalReceiptFragment : app.BaseScanFragment() {

    /**
     * Holds the user id as text, set in onQrCodeFound just before the lookup starts and read later
     * in onDigitalReceiptLoaded for analytics. It is null for guests, users who are not logged in,
     * and an id of 0. If currentUser is null, the value from the previous scan is kept.
     */
    private var travId: String? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        AnalyticsManager.instance.sections.add(AppSection.DIGITAL_RECEIPT)
        activity?.let { ActivityUtils.configure(it) }
    }

    override fun createCameraScanner(): CameraScanner {

        // With no context, a bare CameraScanner is returned without the header, footer or QR
        // callback, so no scan result reaches onQrCodeFound.
        val context = context ?: return CameraScanner()

        // The header layout gets the normal prompt and the shaking prompt. codeTypes accepts only
        // QR_CODE and forwards text, type and error unchanged to onQrCodeFound.
        return scanner.CameraFragment.FragmentBuilder(context)
            .footer(R.layout.ps_fragment_camera_scan_footer)

            .header(
                R.layout.ps_fragment_digital_receipt_header,
                getString(R.string.digitalreceipt_message),
                getString(R.string.digitalreceipt_shaking_message)
            )

            .codeTypes(
                arrayListOf(BarcodeType.QR_CODE)
            ) { text: String?, type: BarcodeType?, error: ErrorType? ->
                onQrCodeFound(
                    text,
                    type,
                    error
                )
            }
            .build()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // header views setup
        val scannerView = camera?.scannerView
        // The header buttons are looked up inside the scanner's header container. Any view that is
        // null is simply not set up.
        val header = scannerView?.let { it.findViewById<View>(ScannerR.id.header_layout_container) as FrameLayout }
        val findmoreButton = header?.findViewById<TextView>(R.id.findmore)
        val digitalReceiptInfoButton = header?.findViewById<View>(R.id.ic_info)

        // The colours need a context and the click listeners need the activity. Both header
        // buttons open the same receipt tutorial destination.
        context?.let { ctx ->
            scannerView?.setBackgroundColor(ContextCompat.getColor(ctx, R.color.colorPrimary))
            scannerView?.feedbackMessageTV?.setBackgroundColor(
                ContextCompat.getColor(
                    ctx,
                    R.color.colorPrimary
                )
            )

            activity?.let { currentActivity ->
                findmoreButton?.setOnClickListener {
                    AppNavigator.getInstance(currentActivity).navigateTo(Destination.TUTORIAL_RECEIPT)
                }
                digitalReceiptInfoButton?.setOnClickListener {
                    AppNavigator.getInstance(currentActivity).navigateTo(Destination.TUTORIAL_RECEIPT)
                }
            }
        }

        // footer views setup
        camera?.bottomView
            ?.let { it.findViewById<View>(ScannerR.id.footer_layout_container) as FrameLayout }?.apply {

                val shotPayView: FrameLayout = findViewById(R.id.shot_pay_footer)
                // Tapping the footer switches to manual receipt entry. The scan trace is stopped
                // first so it does not stay open after leaving this screen.
                shotPayView.setOnClickListener {
                    TraceManager.instance.stopTrace(TraceManager.Trace.DIGITAL_RECEIPT_SCAN)
                    this@DigitalReceiptFragment.activity?.let {
                        AppNavigator.getInstance(it).navigateTo(Destination.PAYMENT_SECTION_MANUAL_DIGITAL_RECEIPT)
                    }
                }

                val descriptionView: TextView? = shotPayView.findViewById(R.id.description)
                descriptionView?.text = getString(R.string.digitalreceipt_bottom_message)
            }

        activity?.let {
            // The screen is reported as ARCHIVE_SCAN. If firebaseAnalytics is null, nothing is
            // reported.
            AnalyticsManager
                .instance
                .firebaseTracker
                .firebaseAnalytics
                ?.setCurrentScreen(
                    it,
                    AnalyticsScreen.ARCHIVE_SCAN.screenName,
                    null
                )
        }

    }

    override fun onResume() {
        super.onResume()

        // The scan trace restarts every time the fragment resumes, to match the stops in
        // onQrCodeFound and the footer click.
        TraceManager.instance.startTrace(TraceManager.Trace.DIGITAL_RECEIPT_SCAN)
        AnalyticsManager.instance.tracker.track(
            TrackingEvent.ARCHIVIA_RICEVUTE_FOTO,
            ""
        )
    }

    override fun showUnknownCodeAlert() {
        activity?.let {
            // This alert offers no retry and no secondary action, and it passes this fragment into
            // the alert call.
            AlertUtils.showAlert(
                it,
                getString(R.string.alert_camera_title_text),
                getString(R.string.unknow_qrcode),
                this, showRetry = false, secondaryAction = false
            )
        }
    }

    override fun onCameraReady() { /* not implemented */
    }


    override fun onError(error: AmountError) {
        // Every AmountError gets the same generic bottom error, whatever its contents.
        BottomAlertUtils.showGenericError(this, null)
    }

    private fun showError(msg: String) {
        // ReceiptErrorRunnable is queued on the UI thread even when the fragment is detached. The
        // red alert is shown only while the fragment is added, with the fragment as its dismiss
        // listener.
        activity?.runOnUiThread(ReceiptErrorRunnable(this))

        if (isAdded) {
            BottomAlertUtils.showAlert(
                this,
                title = getString(R.string.bottom_info_dark_alert_title),
                message = msg,
                dialogStyle = DialogStyle.RED_X,
                dismissListener = this
            )
        }
    }

    private fun onDigitalReceiptLoaded(transactionDetail: TransactionDetail) {
        // A non-null errorParsed means the service answered but found no usable receipt. The error
        // trace, metric and SCAN_KO event are recorded, and the early return keeps a failed result
        // out of ReceiptDataHolder.
        if (transactionDetail.transactionGenericData.errorParsed != null) {
            TraceManager.instance.startTrace(TraceManager.Trace.DIGITAL_RECEIPT_SCAN_ERROR)
            TraceManager.instance.incrementMetric(
                TraceManager.Trace.DIGITAL_RECEIPT_SCAN_ERROR,
                TraceManager.Metric.DIGITAL_RECEIPT_SCAN_ERROR,
                TraceManager.Trace.DIGITAL_RECEIPT_SCAN_ERROR
            )
            AnalyticsManager.instance.firebaseTracker.logEvent(
                AnalyticsEvent.DIGITAL_RECEIPT_SCAN_KO,
                Bundle()
            )
            if (isAdded) {
                // The server's description is preferred. The digital_receipt_failed_search string
                // is used only when the description is null.
                val description = transactionDetail.transactionGenericData.errorParsed.description
                    ?: getString(R.string.digital_receipt_failed_search)
                TraceManager.instance.putAttribute(
                    TraceManager.Attribute.MESSAGE,
                    description,
                    TraceManager.Trace.DIGITAL_RECEIPT_SCAN_ERROR
                )
                showError(description)
                TraceManager.instance.stopTrace(TraceManager.Trace.DIGITAL_RECEIPT_SCAN_ERROR)
            }
            return
        }

        activity?.let {
            val receiptData = DigitalReceiptData(transactionDetail)
            receiptData.isFromQRScan = true
            // postValue hands the receipt to observers through the shared holder. The later
            // navigateBack returns to the screen that is expected to pick it up. isFromQRScan
            // marks where the receipt came from.
            ReceiptDataHolder.getInstance(it).digitalReceipt.postValue(receiptData)

            val bundle = Bundle()
            bundle.putString(
                AnalyticsParam.USER_ID.name,
                if (travId?.isNotEmpty() == true) travId else "nd"
            )
            AnalyticsManager.instance.firebaseTracker.logEvent(
                AnalyticsEvent.DIGITAL_RECEIPT_USER,
                bundle
            )
            AppNavigator.getInstance(it).navigateBack()
        }
    }

    private fun onQrCodeFound(text: String?, type: BarcodeType?, error: ErrorType?) {
        // Results with no text or no type are ignored, so no trace stops and no message appears. A
        // scanner error with text goes to onScanError instead of being parsed.
        if (text != null && type != null) {
            if (error != null) {
                onScanError(error)
            } else {
                //Log results
                TraceManager.instance.stopTrace(TraceManager.Trace.DIGITAL_RECEIPT_SCAN)

                val tid: String?
                val amount: String?
                val date: String?

                // Receipt URLs carry the tid, val (amount) and date (yyyyMMdd) query parameters
                val verifyPattern =
                    Pattern.compile("((https|http)://)((\\w|-)+)(([.]|[/])((\\w|-)+))?.+")
                // The URL branch runs when the lowercased text matches the http(s) pattern, or
                // when the text lacks any one of "{", "}" or ",". For example, "abc" takes this
                // branch, finds no query parameters and ends in the unknown-code error. Because
                // the whole text is lowercased, parameter names must be lowercase and values
                // arrive lowercased.
                if (verifyPattern.matcher(text.lowercase(Locale.getDefault()))
                        .matches()
                    || !(text.contains("}") && text.contains("{") && text.contains(","))
                ) {
                    val data = Uri.parse(text.lowercase(Locale.getDefault()))
                    tid = data.getQueryParameter("tid")
                    amount = data.getQueryParameter("val")
                    date = data.getQueryParameter("date")
                } else {
                    // Format: {tid,amount,date}

                    val wString =
                        text.split("\\{".toRegex()).dropLastWhile { it.isEmpty() }.toTypedArray()
                    // The text is split on "{" and only the piece after the first brace is kept,
                    // so any prefix is discarded. For example, "x{12,4.50,d}" becomes
                    // "12,4.50,d}", then "12,4.50,d" once braces are stripped, and finally three
                    // fields after the comma split.
                    val data = if (wString.size > 1) wString[1] else text
                    val encoding = StringUtils.split(data.replace("{", "").replace("}", ""), ",")

                    // Fewer than three fields records the same error trace and metric as the later
                    // failure path. It also hides the loader, although no loader has been shown at
                    // this point.
                    if (encoding.size < 3) {
                        // Invalid format
                        TraceManager.instance.startTrace(TraceManager.Trace.DIGITAL_RECEIPT_SCAN_ERROR)
                        TraceManager.instance.incrementMetric(
                            TraceManager.Trace.DIGITAL_RECEIPT_SCAN_ERROR,
                            TraceManager.Metric.DIGITAL_RECEIPT_SCAN_ERROR,
                            TraceManager.Trace.DIGITAL_RECEIPT_SCAN_ERROR
                        )
                        TraceManager.instance.putAttribute(
                            TraceManager.Attribute.MESSAGE,
                            getString(R.string.unknow_qrcode),
                            TraceManager.Trace.DIGITAL_RECEIPT_SCAN_ERROR
                        )
                        TraceManager.instance.stopTrace(TraceManager.Trace.DIGITAL_RECEIPT_SCAN_ERROR)
                        AnalyticsManager.instance.firebaseTracker.logEvent(
                            AnalyticsEvent.DIGITAL_RECEIPT_SCAN_KO,
                            Bundle()
                        )
                        LoaderController.hideLoader()
                        showError(getString(R.string.unknow_qrcode))
                        return
                    }
                    // At least three fields exist here, so the defaults are never used, and any
                    // fields after the third are ignored.
                    tid = encoding.getOrElse(0) { "" }
                    amount = encoding.getOrElse(1) { "" }
                    // FormatUtils.convertDate reformats the third field using the two pattern
                    // strings given.
                    date = FormatUtils.convertDate(
                        encoding.getOrElse(2) { "" },
                        "dd/MM/yyyyy",
                        "yyyyMMdd"
                    )
                }

                // All three values must be present, and tid must not be "0" or empty. An empty
                // amount or date still passes this check.
                if (tid != null && amount != null && date != null && !(tid == "0" || tid.isEmpty())) {
                    // The loader shown here is hidden in both task callbacks.
                    LoaderController.showLoader()

                    TraceManager.instance.startTrace(TraceManager.Trace.DIGITAL_RECEIPT)


                    // Try to get current user profile
                    val me = UserRepository.instance.currentUser
                    // travId is reassigned only when a current user exists.
                    me?.let { user ->
                        travId = if (user.id == 0L || !user.isLogged || UserProfile.isGuest()) {
                            null
                        } else {
                            user.id.toString()
                        }
                    }

                    AnalyticsManager.instance
                        .firebaseTracker
                        .logEvent(
                            AnalyticsEvent.DIGITAL_RECEIPT_SCAN_OK,
                            Bundle()
                        )

                    // The amount is normalised by FormatUtils.formatAmount before the request. On
                    // success the loader is hidden before the result is handled. On failure the
                    // error is shown first and the loader hidden afterwards.
                    ReceiptCaptureTask().execute(
                        tid,
                        date,
                        FormatUtils.formatAmount(amount),
                        travId,
                        { transactionDetail ->
                            TraceManager.instance.stopTrace(TraceManager.Trace.DIGITAL_RECEIPT)
                            AnalyticsManager.instance.firebaseTracker.logEvent(
                                AnalyticsEvent.DIGITAL_RECEIPT_OK,
                                Bundle()
                            )
                            LoaderController.hideLoader()
                            onDigitalReceiptLoaded(transactionDetail)
                        },
                        { errorTD ->
                            TraceManager.instance.stopTrace(TraceManager.Trace.DIGITAL_RECEIPT)
                            AnalyticsManager.instance.firebaseTracker.logEvent(
                                AnalyticsEvent.DIGITAL_RECEIPT_KO,
                                Bundle()
                            )
                            // The message is chosen in order: a non-blank message, then a
                            // non-blank description, then the generic error string.
                            val message = if (!errorTD.message.isNullOrBlank()) {
                                errorTD.message.toString()
                            } else if (!errorTD.description.isNullOrBlank()) {
                                errorTD.description.toString()
                            } else {
                                getString(R.string.generic_error)
                            }
                            showError(message)
                            LoaderController.hideLoader()
                        }
                    )
                    // Returning here keeps a started lookup from also reaching the unknown-code
                    // error below.
                    return
                }

                // Reached when a URL lacked tid, val or date, when the date conversion produced
                // null, or when tid was "0" or empty. It records the same trace, metric and event
                // as the short-list case but does not touch the loader.
                TraceManager.instance.startTrace(TraceManager.Trace.DIGITAL_RECEIPT_SCAN_ERROR)
                TraceManager.instance.incrementMetric(
                    TraceManager.Trace.DIGITAL_RECEIPT_SCAN_ERROR,
                    TraceManager.Metric.DIGITAL_RECEIPT_SCAN_ERROR,
                    TraceManager.Trace.DIGITAL_RECEIPT_SCAN_ERROR
                )
                TraceManager.instance.putAttribute(
                    TraceManager.Attribute.MESSAGE,
                    getString(R.string.unknow_qrcode),
                    TraceManager.Trace.DIGITAL_RECEIPT_SCAN_ERROR
                )
                TraceManager.instance.stopTrace(TraceManager.Trace.DIGITAL_RECEIPT_SCAN_ERROR)
                AnalyticsManager.instance.firebaseTracker.logEvent(
                    AnalyticsEvent.DIGITAL_RECEIPT_SCAN_KO,
                    Bundle()
                )
                showError(getString(R.string.unknow_qrcode))
            }
        }
    }
}
