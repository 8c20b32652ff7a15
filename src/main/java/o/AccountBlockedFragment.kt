/*
 * Shows a blocked-account screen, logs a tracking event each time its view is built, and handles
 * the back press and the recovery button. onCreateView reads the "operation" argument and
 * registers a back callback tied to the view lifecycle. That callback resets session and result
 * state, then calls show() for "delete", "login" or "change" and navigate(isOnBackPressed = true)
 * for anything else. The recovery button sets a flag before starting MessageStatus, and onResume
 * clears that flag once to call show().
 */
package o

import android.app.Activity
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import androidx.activity.OnBackPressedCallback
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import it.albelor.profile.R

class AccountBlockedFragment : Fragment() {

    /**
     * Taken from the activity-scoped provider, so it is the same instance other fragments of this
     * activity get.
     */
    private var resultViewModel: ResultViewModel? = null

    /**
     * Set by the recovery tap and cleared in onResume, so show() runs only on the first resume
     * after that tap.
     */
    private var shouldReturn: Boolean = false
    /**
     * Stays null without arguments or the key, which sends the back press to the else branch.
     */
    private var operation: String? = null

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        val activity = activity
        // The `!!` throws if the fragment is not attached to an activity.
        resultViewModel = ViewModelProvider(activity!!).get(ResultViewModel::class.java)

        AnalyticsManager.instance.tracker.trackEvent(TrackingEvent.ERRORE_ACCOUNT_BLOCCATO,"")

        val view = inflater.inflate(R.layout.fragment_account_blocked, container, false)

        val args = arguments
        if (args != null) {
            operation = args.getString("operation")
        }

        // Enabled from construction, so it replaces default back handling while the view is
        // active.
        val callback = object : OnBackPressedCallback(true) {
            override fun handleOnBackPressed() {
                // The `!!` throws if the repository currently holds no value.
                SessionRepository.instance.value!!.reset()
                resultViewModel?.reset()
                when (operation) {
                    "delete", "login", "change" -> {

                        EMSPlus.instance.get(this@AccountBlockedFragment.activity as Activity).show()
                    }
                    else -> {
                        EMSPlus.instance.get(this@AccountBlockedFragment.activity as Activity).navigate(
                            isOnBackPressed = true
                        )
                    }
                }
            }
        }
        // Bound to viewLifecycleOwner, so the callback is removed when this view is destroyed.
        requireActivity().onBackPressedDispatcher.addCallback(
            viewLifecycleOwner,
            callback
        )

        return view
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        requireView().findViewById<Button>(R.id.recovery_password_btn).setOnClickListener {
            shouldReturn = true
            MessageStatus().start(requireContext(), "")
        }

    }

    override fun onResume() {
        super.onResume()
        if (shouldReturn) {
            shouldReturn = false
            EMSPlus.instance.get(requireActivity()).show()
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

}
