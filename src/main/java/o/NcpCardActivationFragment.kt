package o

import android.os.Bundle
import android.view.View
import androidx.fragment.app.Fragment
import it.albelor.base.R

/** The physical card's activation (Screen.NCP_CARD_ACTIVATION): the code that came with the card, checked by [CardActivationConfirmClickListener]. */
class NcpCardActivationFragment : Fragment(R.layout.ncp_card_activation_layout) {
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        CardActivationConfirmClickListener(requireActivity(), view)
    }
}
