package o

import android.os.Bundle
import android.view.View
import androidx.fragment.app.Fragment
import com.ixmetor.albelor.R

/** The personal data screen (PROFILE_DATA), whose fields and actions o/ProfileDataForm.kt binds. */
class ProfileDataFragment : Fragment(R.layout.fragment_profile_data) {
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        ProfileDataForm(requireActivity(), view)
    }
}
