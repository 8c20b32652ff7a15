/*
 * Shows a startup error screen where back presses are swallowed and the retry button navigates up
 * through the app navigator's nav controller.
 */
package o

import android.os.Bundle
import android.view.View
import android.view.WindowManager
import androidx.fragment.app.Fragment
import com.ixmetor.albelor.R
import kotlinx.android.synthetic.main.fragment_startup_generic_error.*

class StartupGenericErrorFragment : Fragment(R.layout.fragment_startup_generic_error) {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        activity?.window?.setFlags(
            WindowManager.LayoutParams.FLAG_HARDWARE_ACCELERATED,
            WindowManager.LayoutParams.FLAG_HARDWARE_ACCELERATED
        )
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        val callback = StartupGenericErrorBackCallback()

        // The callback is tied to the view lifecycle owner, so back presses are consumed only
        // while this view exists, and the callback is removed when the view is destroyed.
        activity?.onBackPressedDispatcher
            ?.addCallback(
                viewLifecycleOwner,
                callback
            )

        retryBtn.setOnClickListener {
            activity?.apply {
                (AppNavigator.getInstance(this) as AppNavigator).navController.navigateUp()
            }
        }
    }
}
