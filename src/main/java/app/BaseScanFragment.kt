package app

import android.content.DialogInterface
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.fragment.app.Fragment
import androidx.navigation.fragment.findNavController
import it.albelor.base.controllers.LoaderController
import it.albelor.paymentsection.R
import o.DialogHelper
import o.PaymentData

/**
 * A screen that pays what the camera reads: it shows the scanner that [createScanner] builds
 * ([header]: camera, header and footer; the digital receipt names it [createCameraScanner]); a
 * dialog that closes starts the scanner again, and the verified payment opens the bill preview.
 */
abstract class BaseScanFragment : Fragment(), DialogInterface.OnDismissListener {

    var header: BarcodeScanner? = null

    open fun createScanner(): BarcodeScanner = createCameraScanner()

    open fun createCameraScanner(): BarcodeScanner = BarcodeScanner()

    open fun onPaymentError(error: PaymentField) = onError(error)

    open fun onError(error: PaymentField) {}

    /** The backend refused the payment: its message (else the generic one), over the scanner. */
    fun onPaymentError(error: o.ErrorInfo) {
        val activity = activity ?: return
        DialogHelper.showDialog(activity, getString(R.string.bottom_info_dark_alert_title),
            error.description?.ifEmpty { null } ?: error.message?.ifEmpty { null } ?: getString(R.string.generic_error), this)
    }

    /** The scanner is in place. */
    open fun onCameraReady() {}

    /** Forgets the errors shown, so that the next scan starts clean. */
    open fun resetErrors() {}

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        FrameLayout(inflater.context).apply { id = R.id.scan_camera_container }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        header = createScanner().also {
            childFragmentManager.beginTransaction().replace(R.id.scan_camera_container, it).commit()
        }
        onCameraReady()
    }

    fun pauseScanner() {
        header?.cameraFragment?.pending = true
        header?.pauseCamera()
    }

    /** A code the screen doesn't take: the scanner waits until the message closes. */
    fun showScanError(error: ErrorCameraScanner) {
        pauseScanner()
        showUnknownCodeAlert()
    }

    fun onScanError(error: ErrorCameraScanner) = showScanError(error)

    open fun showUnknownCodeAlert() {
        activity?.let {
            DialogHelper.showDialog(it, getString(R.string.scan_code_not_recognized_title), getString(R.string.scan_code_not_recognized_message), this)
        }
    }

    override fun onDismiss(dialog: DialogInterface?) {
        resetErrors()
        header?.resumeCamera()
    }

    /** The partner's details, over the scanner. */
    fun showServiceDetails(view: View, service: PaymentService) {
        activity?.let {
            DialogHelper.showDialog(it, service.name ?: "", service.description ?: service.summary ?: "", this)
        }
    }

    /** The verified payment opens the bill preview. */
    fun onPaymentData(data: PaymentData?) {
        if (data != null && isResumed) {
            LoaderController.hideLoader()
            findNavController().navigate(com.ixmetor.albelor.R.id.billPreviewFragment)
        }
    }
}
