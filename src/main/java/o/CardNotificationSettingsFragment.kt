/*
 * Shows the card notification settings screen and hands its views to a CardNotificationPresenter.
 * In onViewCreated it registers a back handler that forwards to the presenter, builds the
 * presenter over the activity and a view model scoped to the profile navigation graph, reports the
 * screen to Firebase Analytics, and passes in the seekbar, switches, reminder text and save
 * button. On each resume it binds the first notification config cached in the activity-scoped
 * ProfileViewModel. If there is none, it fetches one for the current user behind a loader, caches
 * it there and binds it. The presenter is created in onViewCreated, which runs before onResume.
 */
package o

import android.os.Bundle
import android.view.View
import androidx.activity.OnBackPressedCallback
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import androidx.navigation.navGraphViewModels
import it.albelor.base.controllers.LoaderController
import it.albelor.profile.R
import kotlinx.android.synthetic.main.profile_card_setup_push_notification.*

class CardNotificationSettingsFragment : Fragment(R.layout.profile_card_setup_push_notification) {
    // Stays null if no activity is attached when the view is created, and every presenter call is
    // then skipped.
    private var presenter: CardNotificationPresenter? = null
    // Scoped to profile_nav_graph, so every destination in that graph shares this instance.
    private val viewModel: CardNotificationViewModel by navGraphViewModels(R.id.profile_nav_graph)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Enabled from the start and registered with viewLifecycleOwner, so it is removed when
        // this fragment's view is destroyed.
        val onBackPressedCallback = object : OnBackPressedCallback(true) {
            override fun handleOnBackPressed() {
                presenter?.onBackPressed()
            }
        }
        activity?.apply {
            onBackPressedDispatcher.addCallback(viewLifecycleOwner, onBackPressedCallback)
        }
        activity?.apply {
            presenter = CardNotificationPresenter(this, viewModel)
        }
        activity?.apply {
            val firebaseTracker = AnalyticsManager.instance.firebaseTracker
            firebaseTracker.firebaseAnalytics?.setCurrentScreen(
                this,
                TrackingScreen.CARD_NOTIFICATION_SETTINGS.screenName,
                null
            )
        }
        presenter?.setupViews(
            profileCardNotificationSeekbar,
            profileCardNotificationDataAmount,
            profileSmsNotificationsSwitch,
            profilePushNotificationsSwitch,
            profileCardNotificationButtonSave,
            profilePushNotificationsReminderMessage
        )
    }

    override fun onResume() {
        super.onResume()
        val profileViewModel = ViewModelProvider(requireActivity()).get(ProfileViewModel::class.java)
        // Only the first entry of notificationConfigs is read.
        val notificationConfigValue = profileViewModel.notificationConfig?.value?.let {
            it.notificationConfigs[0].notificationConfigValue
        }
        // With both a cached value and a presenter, binding happens without a network call; a
        // missing presenter falls through to a fetch.
        if (notificationConfigValue != null) {
            val presenter = presenter
            if (presenter != null) {
                presenter.bindNotificationConfig(notificationConfigValue, viewModel)
                return
            }
        }

        // No cached configuration: load it for the current user
        val userId = ProfileManager.instance.profile?.getUserId() ?: return
        // Both the success and error callbacks hide the loader.
        LoaderController.showLoader()
        NotificationConfigService().getNotificationConfig(
            userId,
            onSuccess = { safeNotificationConfigResponse ->
                LoaderController.hideLoader()
                val notificationConfig =
                    profileViewModel.notificationConfig
                notificationConfig.value = safeNotificationConfigResponse
                val loadedConfigValue = safeNotificationConfigResponse.notificationConfigs[0].notificationConfigValue
                if (loadedConfigValue != null) {
                    // Reads the presenter field when the response arrives, not when the request
                    // was sent.
                    presenter?.bindNotificationConfig(loadedConfigValue, viewModel)
                }
            },
            onError = {
                LoaderController.hideLoader()
            }
        )
    }
}
