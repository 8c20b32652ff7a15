package o

import android.os.Bundle
import android.view.View
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import it.albelor.profile.R

/**
 * The payment that a third party asks to make (PISP), read from the request that the push named:
 * to whom and how much; [PisAuthorizeView] handles its authorize and not-authorize buttons.
 */
class Psd2PispAuthorizationFragment : Fragment(R.layout.fragment_psd2_pisp_authorization) {
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val activity = requireActivity()
        val tppName = arguments?.getString("tppName").orEmpty()
        val pis = PisAuthorizeView(activity, view, tppName, ViewModelProvider(activity).get(PisAuthorizeViewModel::class.java))
        pis.subtitle.text = getString(R.string.psd2_pisp_authorize_subtitle, tppName)
        ViewModelLookup.lookup(activity).authorizationFlow.value.observe(viewLifecycleOwner) { request ->
            val payment = request?.transactionData?.paymentTransactionData
            pis.beneficiaryValue.text = payment?.creditorName
            pis.amountValue.text = payment?.instructedAmount?.let { "${it.value} ${it.currency}" }
        }
    }
}
