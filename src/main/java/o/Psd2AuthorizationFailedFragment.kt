/*
 * Screen shown after a PSD2 authorization fails. It reads the operation type and third-party name
 * from its arguments and picks a failure message for PISP, AISP card or AISP list-balance
 * operations. It also wires the close button to the navigator.
 */
package o

import android.os.Bundle
import android.view.View
import android.widget.Button
import android.widget.TextView
import androidx.activity.addCallback
import androidx.fragment.app.Fragment
import it.albelor.profile.R

class Psd2AuthorizationFailedFragment : Fragment(R.layout.fragment_psd2_authorization_failed) {
    private var operationType: String? = null
    private var tppName: String? = null

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Both values come from the fragment arguments. A missing key leaves the field null.
        operationType = arguments?.getString("psd2OperationType")
        tppName = arguments?.getString("tppName")

        val description = view.findViewById<TextView>(R.id.psd2_failed_description)
        val closeButton = view.findViewById<Button>(R.id.psd2_failed_button)
        activity?.let { safeActivity ->
            when (operationType) {
                Psd2OperationType.PISP.value -> description?.text =
                    safeActivity.getString(R.string.psd2_pisp_authorization_failed)

                Psd2OperationType.AISP_CARD.value ->
                    description?.text =
                        safeActivity.getString(R.string.psd2_aisp_card_authorization_failed, (tppName ?: ""))

                Psd2OperationType.AISP_LIST_BALANCE.value ->
                    description?.text =
                        safeActivity.getString(
                            R.string.psd2_aisp_transactions_authorization_failed,
                            (tppName ?: "")
                        )
            }
            // This listener is set only while an activity is attached. Without an activity, the
            // button gets no handler.
            closeButton.setOnClickListener { Psd2Navigator.getInstance(safeActivity).show() }
        }
        // Back presses are swallowed while this screen is shown
        requireActivity().onBackPressedDispatcher.addCallback(viewLifecycleOwner) { }
    }
}
