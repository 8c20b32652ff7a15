package o

import android.os.Bundle
import android.view.View
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import it.albelor.profile.R

/** The first access's e-mail (SET_EMAIL, destination setEmailFragment), whose form o/EmailChangeHandler.kt checks and sends. */
class SetEmailFragment : Fragment(R.layout.fragment_set_email) {
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        EmailChangeHandler(requireActivity(), ViewModelProvider(requireActivity()).get(ResultViewModel::class.java))
    }
}
