/*
 * Runs a barcode-scanning payment screen for one service. onCreate picks the service from the
 * activity's shared view model or the "serviceId" argument, and onViewCreated fills the scanner
 * header and footer and subscribes to the view model's LiveData. Each scan reaches onBarcodeFound,
 * which shows a dialog, reports a scan error, or calls startPayment; startPayment saves the
 * barcode and type, builds a ChargeMode and starts it. Results return through the observers:
 * uiState goes to the current ChargeMode, and error values go to onPaymentError, which for AMOUNT
 * asks for an amount and restarts with the saved barcode. onDestroy clears the shared subtitle and
 * headerTitle.
 */
package app

import o.AnalyticsManager
import o.TrackingEvent
import o.DialogHelper
import o.ManualPaymentClickListener
import o.TextFormatter
import o.ScreenNames as TrackingScreen
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import androidx.activity.OnBackPressedCallback
import androidx.core.content.ContextCompat
import androidx.lifecycle.Observer
import it.albelor.base.controllers.LoaderController
import it.albelor.paymentsection.R
import payment.BarcodeValidator
import java.util.ArrayList
import java.util.HashMap
import it.albelor.base_payment_section.R as BasePaymentSectionR
import it.albelor.camerascanner.R as CameraScannerR

class ShotAndPayScanFragment : BaseScanFragment() {

    private var processor: PaymentProcessor? = null
    /**
     * The service shown in the header and used by startPayment when serviceId is null; onCreate
     * fills it by parse, by find, or from the shared subtitle.
     */
    private var scanResult: PaymentService? = null
    /**
     * barcodeValue and barcodeType keep the last code given to startPayment, so onAmountEntered
     * can restart the same payment with an amount added.
     */
    private var barcodeValue: String? = null
    private var barcodeType: CodeType? = null
    private var serviceId: String? = null
    /**
     * Null until the first startPayment, so uiState values that arrive earlier are dropped by the
     * safe call in the observer.
     */
    private var chargeMode: ChargeMode? = null
    private var viewModel: PaymentViewModel? = null

    override fun onCreate(savedInstanceState: android.os.Bundle?) {
        super.onCreate(savedInstanceState)

        // headerTitle is read from the activity-scoped view model, so it carries a value another
        // screen set before this fragment was created.
        val id = PaymentViewModelProvider.of(requireActivity()).headerTitle.value
        serviceId = id
        if (id != null) {
            // An empty id is neither parsed nor looked up: with id "" the find branch is skipped
            // and scanResult stays null, so the code falls through to the shared subtitle below.
            if (scanResult == null && id.isNotEmpty()) {
                scanResult = ScannerRepository.parse(id)
                requireActivity().findViewById<TextView>(R.id.toolbar_title)?.text =
                    scanResult?.name
            }
        } else {
            scanResult = ScannerRepository.find(arguments?.getString("serviceId"))
        }
        // A found service is published as the subtitle for other observers; if none was found, the
        // last published subtitle is reused and only then is the screen view tracked.
        if (scanResult != null) {
            PaymentViewModelProvider.of(requireActivity()).subtitle.postValue(scanResult)
        } else {
            scanResult = PaymentViewModelProvider.of(requireActivity()).subtitle.value
            AnalyticsManager.instance.firebaseTracker
                .trackScreen(requireActivity(), TrackingScreen.SNAP_PAY_SCAN.screenName)
        }
        AnalyticsManager.instance.addSection(SectionType.SHOT_AND_PAY)
        AnalyticsManager.instance.eventTracker.trackEvent(TrackingEvent.SCATTAPAGA_DATI_PAGAMENTO, "")
    }

    override fun onViewCreated(view: View, savedInstanceState: android.os.Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        val scannerView = header?.scannerView
        val headerLayoutContainer =
            scannerView?.run {
                findViewById<View>(CameraScannerR.id.header_layout_container) as FrameLayout
            }
        val shotAndPayIcon =
            headerLayoutContainer?.findViewById<ImageView>(R.id.shot_and_pay_icon)
        val backImage =
            headerLayoutContainer?.findViewById<ImageView>(R.id.backImage)
        val partnerLogo =
            headerLayoutContainer?.findViewById<ImageView>(R.id.partner_logo)
        val headerTitle =
            headerLayoutContainer?.findViewById<TextView>(R.id.headerTitle)
        val findMore =
            headerLayoutContainer?.findViewById<TextView>(R.id.findmore)
        val findMoreView =
            headerLayoutContainer?.findViewById<View>(R.id.findmore_view)
        // Without a context the header colors, texts and click handlers are all skipped.
        context?.let { ctx ->
            scannerView?.setBackgroundColor(
                ContextCompat.getColor(ctx, R.color.grey_home)
            )
            scannerView?.feedbackMessageTV?.setBackgroundColor(
                ContextCompat.getColor(ctx, R.color.grey_home)
            )

            // With a service, the header shows its logo, summary and a details link; without one,
            // the details area acts as back and the icon opens the tutorial listener.
            scanResult?.let { result ->
                shotAndPayIcon?.gone()
                backImage?.visible()
                partnerLogo?.visible()
                headerTitle?.text = TextFormatter.format(result.summary ?: "", null)
                ImageLoader.loadImage(result.imagePath, partnerLogo)
                findMore?.run {
                    text = TextFormatter.format(getString(R.string.show_details_underlined), null)
                }
                findMoreView?.setOnClickListener {
                    showServiceDetails(it, result)
                }
            } ?: run {
                findMoreView?.setOnClickListener {
                    activity?.onBackPressed()
                }
                shotAndPayIcon?.setOnClickListener(o.TutorialShootAndPayClickListener(this@ShotAndPayScanFragment))
            }
        }
        val footerLayoutContainer =
            header?.footerView?.run {
                findViewById<View>(CameraScannerR.id.footer_layout_container) as FrameLayout
            }
        footerLayoutContainer?.let { container ->
            container.findViewById<FrameLayout>(R.id.shot_pay_footer)
                .setOnClickListener {
                    activity?.onBackPressed()
                }
            container.findViewById<View>(R.id.manual_payment_button).setOnClickListener(ManualPaymentClickListener(this))
        }

        (activity)?.let { activity ->
            viewModel = PaymentViewModelProvider.of(activity)
            processor = PaymentProcessorProvider.of(activity)
            // The view model is reset each time a view is created, before the observers below are
            // attached.
            viewModel?.reset()

            viewModel?.uiState?.observe(viewLifecycleOwner, Observer {
                chargeMode?.updateUi(it)
            })
            // Only paymentError is ignored while the activity is finishing; errorState and
            // validationError are handled in any state, each skipping null.
            viewModel?.paymentError?.observe(viewLifecycleOwner, Observer { error ->
                if (error != null && !activity.isFinishing) {
                    onPaymentError(error)
                }
            })
            viewModel?.errorState?.observe(viewLifecycleOwner, Observer { error -> if (error != null) onPaymentError(error) })
            viewModel?.validationError?.observe(viewLifecycleOwner, Observer { error ->
                if (error != null) {
                    onPaymentError(error)
                }
            })
            viewModel?.paymentData?.observe(viewLifecycleOwner, Observer {
                onPaymentData(it)
            })
        }

        // The callback disables itself before calling the activity's onBackPressed, so the
        // dispatcher passes the press to the next handler instead of calling this one again.
        val backPressedCallback = object : OnBackPressedCallback(true) {
            override fun handleOnBackPressed() {
                isEnabled = false
                requireActivity().onBackPressed()
            }
        }
        requireActivity().onBackPressedDispatcher.addCallback(
            viewLifecycleOwner,
            backPressedCallback
        )
    }

    override fun onDestroy() {
        (activity)?.let { activity ->
            PaymentViewModelProvider.of(activity).subtitle.postValue(null)
            PaymentViewModelProvider.of(activity).headerTitle.postValue(null)
        }
        super.onDestroy()
    }

    /**
     * Without a context a plain BarcodeScanner is returned; otherwise the camera accepts only the
     * three listed formats and reports each result to onBarcodeFound.
     */
    override fun createScanner(): BarcodeScanner =
        context?.let {
            val formats = ArrayList<CodeType>().apply {
                add(CodeType.ITF)
                add(CodeType.CODE_128)
                add(CodeType.DATA_MATRIX)
            }

            scanner.CameraFragment.FragmentBuilder(it).footer(R.layout.ps_fragment_camera_scan_footer)
                .header(
                    R.layout.ps_fragment_shot_and_pay_header,
                    getString(R.string.shotpay_message),
                    getString(R.string.shotpay_during_shaking_message)
                )
                .codeTypes(formats, ::onBarcodeFound)
                .build()
        } ?: BarcodeScanner()

    private fun startPayment(barcode: String, type: CodeType, amount: String?) {
        barcodeValue = barcode
        barcodeType = type

        val properties = HashMap<PaymentField, String>()
        properties[PaymentField.BARCODE] = barcode
        // AMOUNT is set only on the restart from onAmountEntered; a first scan sends just the
        // barcode.
        if (amount != null) {
            properties[PaymentField.AMOUNT] = amount
        }

        // The service is parsed again from serviceId; without it, the service found through the
        // argument (scanResult) is passed instead.
        val service = if (serviceId != null) {
            ScannerRepository.parse(serviceId!!)
        } else {
            scanResult
        }

        // Each call replaces the previous ChargeMode, so later uiState values reach only the
        // newest one.
        chargeMode = ChargeMode(
            properties,
            type,
            service,
            BillType.STANDARD_BILL,
            viewModel,
            processor
        )

        LoaderController.showLoader()

        chargeMode?.start(false, PaymentSource.SHOT_AND_PAY)
    }

    override fun onPaymentError(error: PaymentField) {
        // Only a missing or invalid AMOUNT opens the amount dialog; any other field shows the
        // generic error.
        when (error) {
            PaymentField.AMOUNT -> {
                activity?.let {
                    DialogHelper.showAmountDialog(it, { _, amount -> onAmountEntered(amount) }, this)
                }
            }
            else -> ErrorDialogs.showGenericError(this, null)
        }
    }

    override fun resetErrors() {
        // Both values are set to null, which the observers skip, so clearing them opens no dialog;
        // errorState is left as it is.
        viewModel?.paymentError?.value = null
        viewModel?.validationError?.value = null
    }

    // Accepts a positive amount up to 9999.99 with at most two decimals
    private fun onAmountEntered(amount: String?) {
        // The same rules as a typed bill amount: "," or "." as separator, at most two decimals
        val isValid = BarcodeValidator.validateAmount(amount)
        // An invalid amount, or a missing saved barcode or type, ends here with no new dialog and
        // no payment.
        if (isValid) {
            barcodeValue?.let { barcode ->
                barcodeType?.let { type ->
                    startPayment(barcode, type, amount)
                }
            }
        }
    }

    private fun onBarcodeFound(code: String?, type: CodeType?, error: ErrorCameraScanner?) {
        // A null code or type is ignored. With no error the code is paid directly; with an error,
        // two QR cases that the camera rejected as the wrong type are handled before the generic
        // scan error.
        if (code != null && type != null) {
            if (error != null) {
                // PagoPA QR codes are not handled here
                if (code.contains("PAGOPA") && type == CodeType.QR_CODE &&
                    error == ErrorCameraScanner.CODE_TYPE_ERROR
                ) {
                    // The scanner is paused only in this branch, before the dialog appears.
                    pauseScanner()
                    DialogHelper.showDialog(
                        requireActivity(),
                        getString(BasePaymentSectionR.string.shot_and_pay_barcode_not_recognized_title),
                        getString(BasePaymentSectionR.string.shot_and_pay_go_to_pago_pa),
                        this
                    )
                    return
                }
                // A QR code containing "BP=" is paid even though the camera flagged its type; the
                // scanner is not paused here.
                if (code.contains("BP=") && type == CodeType.QR_CODE &&
                    error == ErrorCameraScanner.CODE_TYPE_ERROR
                ) {
                    startPayment(code, type, null)
                    return
                }
                showScanError(error)
                return
            }
            startPayment(code, type, null)
        }
    }
}
