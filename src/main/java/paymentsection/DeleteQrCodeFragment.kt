package paymentsection

import android.os.Bundle
import android.view.View
import androidx.fragment.app.Fragment
import app.DeleteQrCodeDialogListener
import it.albelor.paymentsection.R

/**
 * The delete confirmation of a saved QR code (destination PAYMENT_SECTION_T_RICARICA_DELETE_QRCODE,
 * opened by the code's details with its id): the screen of [DeleteQrCodeDialogListener].
 */
internal class DeleteQrCodeFragment : Fragment(R.layout.ps_t_recharge_delete_qr_code) {
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        DeleteQrCodeDialogListener(requireActivity(), view, arguments?.getString("qrCodeGenerationId").orEmpty())
    }
}
