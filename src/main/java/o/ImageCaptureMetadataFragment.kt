/*
 * Shows the details of one QR code generation. On view creation it wraps the view in a
 * QrCodeViewBinder that uses a view model shared through the payment section graph's back stack
 * entry. When the arguments carry "qrCodeGenerationId", it starts ReceiptCaptureTask with
 * MetadataQrDataHandler for data and MetadataPopBackAction for failure. The binder's callback asks
 * for the binder's permission with request code 14, and a granted result sends the QR image
 * through QrBitmapEncoder to showQrCode.
 */
package o

import android.content.pm.PackageManager
import android.os.Bundle
import android.view.View
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelLazy
import androidx.navigation.NavBackStackEntry

class ImageCaptureMetadataFragment :
    Fragment(it.albelor.paymentsection.R.layout.ps_t_recharge_details) {

    /**
     * Resolved on first read, when viewModel is first used; the store and factory providers share
     * this one entry, so the view model lives as long as the graph's entry, not this fragment.
     */
    private val navBackStackEntry: Lazy<NavBackStackEntry> =
        lazy(MetadataNavControllerProvider(this, it.albelor.paymentsection.R.id.payment_section_navgraph))

    // View model scoped to the payment section navigation graph
    private val viewModel: ImageCaptureViewModel by ViewModelLazy(
        ImageCaptureViewModel::class,
        MetadataStoreOwnerProvider(navBackStackEntry),
        MetadataFactoryProvider(null, navBackStackEntry)
    )

    /**
     * Internal so MetadataQrDataHandler can fill its views; stays null until onViewCreated runs
     * with a non-null activity.
     */
    internal var qrCodeViewBinder: QrCodeViewBinder? = null

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        activity?.let { safeFragmentActivity ->
            qrCodeViewBinder = QrCodeViewBinder(safeFragmentActivity, view, viewModel) {
                // The field is read when the callback runs, not when the lambda is built; if it is
                // still null, no permission is requested.
                val binder = qrCodeViewBinder
                if (binder != null) {
                    // 14 is the request code checked in onRequestPermissionsResult
                    requestPermissions(arrayOf(binder.permission), 14)
                }
            }
            // Without this argument nothing is loaded, and the views keep their layout defaults.
            val qrCodeGenerationId = arguments?.getString("qrCodeGenerationId")
            if (qrCodeGenerationId != null) {
                ReceiptCaptureTask().flatMap(
                    null,
                    qrCodeGenerationId,
                    MetadataQrDataHandler(this),
                    MetadataPopBackAction(this)
                )
            }
        }
    }

    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<String>, grantResults: IntArray) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        val qrCodeViewBinder = this.qrCodeViewBinder
        // Only the first grant result is read, since exactly one permission is requested.
        if (qrCodeViewBinder != null && requestCode == 14 && grantResults.isNotEmpty() && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            val imageView = qrCodeViewBinder.qrImage
            if (imageView != null) {
                qrCodeViewBinder.showQrCode(QrBitmapEncoder.encode(imageView as View), qrCodeViewBinder.context)
            }
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    companion object {
        // Shows the generic "retry" error dialog on the fragment's activity
        @JvmStatic
        fun showGenericError(fragment: ImageCaptureMetadataFragment) {
            // Called by MetadataPopBackAction after the loader is hidden.
            val activity = fragment.activity
            val title = fragment.getString(it.albelor.paymentsection.R.string.generic_error_title)
            val message = fragment.getString(it.albelor.paymentsection.R.string.error_retry_generic)
            val icon = AlertIcon.RED_X
            AlertDialogs.show(activity, AlertDialogData(title, message, icon, 0, 0))
        }
    }
}
