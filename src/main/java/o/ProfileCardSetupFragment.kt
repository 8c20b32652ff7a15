package o

import android.os.Bundle
import android.view.View
import androidx.fragment.app.Fragment
import it.albelor.profile.R

/** The profile's card setup (PROFILE_CARD_SETUP): the rows that [ProfileCardSetupHolder] binds. */
class ProfileCardSetupFragment : Fragment(R.layout.profile_card_setup) {
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        ProfileCardSetupHolder(view, requireActivity())
    }
}
