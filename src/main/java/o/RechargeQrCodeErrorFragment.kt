/*
 * QR-code recharge error screen. onCreate turns the "tRechargeType" argument into a RechargeType.
 * onViewCreated then passes the activity, the view, the graph-scoped view model and that type to
 * QrCodeErrorListener, and blocks back navigation while the view exists.
 */
package o

import android.os.Bundle
import android.view.View
import androidx.activity.addCallback
import androidx.fragment.app.Fragment
import androidx.navigation.navGraphViewModels
import it.albelor.paymentsection.R

class RechargeQrCodeErrorFragment: Fragment(R.layout.ps_fragment_t_ricarica_qr_code_error) {

    private var rechargeType: RechargeType? = null

    /**
     * Scoped to the payment section navigation graph, so it is shared with other screens in that
     * graph. It fails at first access if that graph is not on the back stack.
     */
    private val viewModel by navGraphViewModels<ImageCaptureViewModel>(R.id.payment_section_navgraph)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Runs in onCreate, so the type is already set when onViewCreated needs it.
        arguments?.getString("tRechargeType")?.let {
            rechargeType = RechargeType.fromValue(it)
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        activity?.let { safeFragmentActivity ->
            rechargeType?.let {
                // Created only when the argument was present. Without it, no listener is attached
                // to the view.
                QrCodeErrorListener(safeFragmentActivity, view, viewModel, it)
            }
        }

        // Blocca il ritorno alla schermata precedente
        requireActivity().onBackPressedDispatcher.addCallback(viewLifecycleOwner) {
            // Non fare nulla: l'utente non può tornare indietro
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }
}
