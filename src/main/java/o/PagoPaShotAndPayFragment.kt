/*
 * Scans a pagoPA notice and starts its payment. createCaptureController builds the camera scanner
 * and routes each read to onCodeFound, which starts an app.ChargeMode with the code under
 * ValidationError.BARCODE. onViewCreated wires the footer and observes the activity's shared
 * PaymentViewModel: its errors open error sheets, and its payment data opens the bill preview.
 * onDismiss clears the errors once a sheet closes.
 */
package o

import android.content.DialogInterface
import android.os.Bundle
import android.view.View
import androidx.lifecycle.Observer
import androidx.navigation.fragment.findNavController
import app.PaymentProcessorProvider
import app.PaymentSource
import it.albelor.base.controllers.LoaderController
import it.albelor.paymentsection.R
import scanner.BarcodeType
import scanner.CameraFragment

/**
 * The pagoPA notice's scanner (PAYMENT_SECTION_PAGO_PA), the screen that [PagoPaScanFragment]
 * leaves to its subclass: the camera scanner reads the notice's QR code (PAGOPA|002|code|fiscal
 * code|cents) or its GS1-128 bar code, which is paid as a scanned bill of the pagoPA partner
 * (the bill preview opens); the footer opens the typed notice.
 */
class PagoPaShotAndPayFragment : PagoPaScanFragment() {

    /**
     * Set in onViewCreated to the activity's shared payment view model; while it is null,
     * onCodeFound passes null on to the charge.
     */
    private var viewModel: PaymentViewModel? = null
    /**
     * The charge started by the latest code read; each read replaces it.
     */
    private var payment: app.ChargeMode? = null

    override fun createCaptureController(): CaptureController =
        CameraFragment.FragmentBuilder(requireContext())
            .header(R.layout.ps_fragment_shot_and_pay_header, getString(R.string.pago_pa_scan_message), getString(R.string.shotpay_during_shaking_message))
            .footer(R.layout.ps_fragment_camera_scan_footer)
            .codeTypes(arrayListOf(BarcodeType.QR_CODE, BarcodeType.CODE_128), ::onCodeFound)
            .build()

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        captureController?.footerViews?.let { footer ->
            footer.findViewById<View>(R.id.shot_pay_footer).setOnClickListener { activity?.onBackPressed() }
            footer.findViewById<View>(R.id.manual_payment_button).setOnClickListener {
                Navigator.getInstance(activity).navigate(Screen.PAYMENT_SECTION_MANUAL_PAGO_PA)
            }
        }
        // Without an activity, no view model is attached, so none of the observers below are
        // registered.
        val activity = activity ?: return
        viewModel = PaymentViewModelProvider.of(activity).also { model ->
            // what an earlier payment left is not this scan's
            model.reset()
            // Cleared before observing, because LiveData hands a new observer its current value,
            // which would replay a stale error at once.
            model.validationError.value = null
            model.paymentError.value = null
            model.validationError.observe(viewLifecycleOwner, Observer { error -> if (error != null) onValidationError(error) })
            model.paymentError.observe(viewLifecycleOwner, Observer { error -> if (error != null) showError(error, null) })
            // The sheet's extras fall back to the error's message when it has no description.
            model.errorState.observe(viewLifecycleOwner, Observer { error -> if (error != null) showError(error, error.copy(description = error.description ?: error.message)) })
            model.paymentData.observe(viewLifecycleOwner, Observer { data ->
                if (data != null && isResumed) {
                    LoaderController.hideLoader()
                    findNavController().navigate(com.ixmetor.albelor.R.id.billPreviewFragment)
                }
            })
        }
    }

    private fun onCodeFound(code: String, type: BarcodeType, error: CameraError?) {
        // A camera error starts no payment.
        if (error != null) return onCameraError(error)
        val properties = HashMap<ValidationError, String>().apply { put(ValidationError.BARCODE, code) }
        LoaderController.showLoader()
        payment = app.ChargeMode(properties, type, PartnerRegistry.Instance.getService(core.Partner.Action.PAGO_PA.value),
            BillType.STANDARD_BILL, viewModel, activity?.let { PaymentProcessorProvider.of(it) })
        payment?.start(false, PaymentSource.SHOT_AND_PAY)
    }

    /**
     * Every validation error is shown as an unknown one, without its details.
     */
    override fun handleValidationError(error: ValidationError) = handleUnknownError(this, null)

    override fun onDismiss(dialog: DialogInterface?) {
        // Clearing the shared values keeps a rebuilt screen from reopening a sheet the user has
        // already closed.
        viewModel?.validationError?.value = null
        viewModel?.paymentError?.value = null
        super.onDismiss(dialog)
    }
}
