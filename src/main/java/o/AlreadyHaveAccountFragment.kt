package o

import android.os.Bundle
import android.view.View
import androidx.fragment.app.Fragment
import it.albelor.profile.R

/**
 * A first access whose phone number already has an account (ALREADY_HAVE_ACCOUNT, destination
 * prsAlreadyHaveAccountFragment): the user logs in.
 */
class AlreadyHaveAccountFragment : Fragment(R.layout.fragment_already_have_account) {
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        view.findViewById<View>(R.id.button).setOnClickListener { Navigator.getInstance(requireActivity()).goToLogin() }
    }
}
