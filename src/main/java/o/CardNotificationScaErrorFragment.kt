/*
 * Shows an error screen for a failed card notification step, where the only choice is to retry.
 * The description text depends on the "errorType" argument. Retry asks the shared view model to
 * retry, pops this screen and opens ActivityScreen through ActivityRouter. The system back button
 * is swallowed while the view exists.
 */
package o

import android.os.Bundle
import android.view.View
import android.widget.Button
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.navigation.navGraphViewModels
import it.albelor.profile.R
import androidx.activity.OnBackPressedCallback

class CardNotificationScaErrorFragment: Fragment(R.layout.fragment_card_notification_sca_error) {

    /**
     * Scoped to profile_nav_graph, so destinations in that graph share this instance.
     */
    private val viewModel by navGraphViewModels<CardNotificationViewModel>(R.id.profile_nav_graph)


    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val errorDescriptionTv = view.findViewById<TextView>(R.id.card_notification_sca_error_description)
        val retryButton = view.findViewById<Button>(R.id.card_notification_sca_error_retry_button)

        // A missing or unknown errorType matches no branch and leaves the layout's default
        // description.
        when (arguments?.getString("errorType")) {
            "card_notification_channel_error" -> errorDescriptionTv.text = activity?.getString(R.string.card_notification_channel_error_description)
            "card_notification_alert_error" -> errorDescriptionTv.text = activity?.getString(R.string.card_notification_alert_error_description)
        }

        retryButton.setOnClickListener {
            activity?.let { hostActivity ->
                viewModel.retry()
                ActivityRouter.getInstance(hostActivity).navController.navigateUp()

                ActivityRouter.getInstance(hostActivity).open(ActivityScreen(hostActivity), false)
            }
        }

        // Block the system back button
        val callback = object : OnBackPressedCallback(true) {
            override fun handleOnBackPressed() {}
        }
        // Bound to viewLifecycleOwner, so back blocking ends when this view is destroyed.
        requireActivity().onBackPressedDispatcher.addCallback(viewLifecycleOwner, callback)
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }
}
