package o

import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider

/** Base of the profile's screens: the activity's [ProfileViewModel], shared by the profile flows. */
open class ProfileBaseFragment : Fragment() {
    val profileViewModel: ProfileViewModel
        get() = ViewModelProvider(requireActivity()).get(ProfileViewModel::class.java)

    fun profileViewModel(): ProfileViewModel = profileViewModel
}
