package o

import android.app.Activity
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import it.albelor.profile.R
import androidx.activity.OnBackPressedCallback

class DeviceBlockedFragment : Fragment() {
    private var blockedMap: HashMap<*, *>? = null
    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? { // Inflate the layout for this fragment
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        return inflater.inflate(R.layout.fragment_device_blocked, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The callback starts enabled, so system back is intercepted for as long as this
        // fragment's view is active.
        val backCallback: OnBackPressedCallback =
            object : OnBackPressedCallback(true /* enabled by default */) {
                override fun handleOnBackPressed() {
                    AppNavigator.getInstance(this@DeviceBlockedFragment.activity as Activity)
                        .navigateUp()
                }
            }
        // Passing the view as lifecycle owner removes the callback when the view is
        // destroyed, so it never outlives this screen.
        requireActivity().onBackPressedDispatcher.addCallback(viewLifecycleOwner, backCallback)
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Only clears the map's contents; the reference itself stays and is reused if the view is
        // recreated.
        blockedMap?.clear()
    }
}
