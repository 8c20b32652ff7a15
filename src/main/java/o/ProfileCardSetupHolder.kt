/*
 * Sets up the card settings section when the holder is built. It reads the current profile's
 * account id and, if there is one, shows a loader and requests the push notification config. On
 * success it stores the config in the activity-scoped ProfileViewModel, sets the push status text,
 * shows or hides the threshold row, and fills in the geo-area label from the first card's
 * geocontrol scope. Then it wires the two edit icons: the push edit icon opens a dialog through
 * GeoAreaClickListener, and the geo-area edit icon navigates through onClick. Any view missing
 * from the layout is skipped, because every lookup is nullable.
 */
package o

import android.app.Activity
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModelProvider
import it.albelor.base.controllers.LoaderController
import it.albelor.profile.R

/**
 * The activity is kept internal so that GeoAreaClickListener can reach it. The ViewModelProvider
 * also uses it as the scope for ProfileViewModel.
 */
class ProfileCardSetupHolder(rootView: View, internal val activity: FragmentActivity) :
    View.OnClickListener {
    //The view which holds the push-edit row
    private val pushContainer: View? = rootView.findViewById(R.id.profileCardSetupPushContainer)
    //The geo-area value text
    private val geoAreaValue: TextView? = rootView.findViewById(R.id.profileCardSetupGeoAreaValue)
    //The edit icon of the geo area values
    private val geoAreaEdit: ImageView? = rootView.findViewById(R.id.profileCardSetupGeoAreaEdit)
    //The text view which shows the state of the notification setup
    private val pushStatus: TextView? = rootView.findViewById(R.id.profileCardSetupPushStatus)

    /**
     * With no profile or no account id, no request is made and every view keeps its layout state.
     */
    init {
        val profile = ProfileRepository.instance.value.profile
        val accountId = profile?.accountId()
        if (accountId != null) {
            LoaderController.showLoader()
            // The request runs through callbacks, and both callbacks hide the loader shown just
            // above. On error, a generic red-X retry alert appears and no view is updated.
            NotificationConfigService().getPushNotificationConfig(
                accountId,
                onSuccess = {
                    LoaderController.hideLoader()
                    ViewModelProvider(activity).get(ProfileViewModel::class.java).apply {
                        // The LiveData is created lazily, so the first successful response has
                        // somewhere to go. Later responses overwrite its value.
                        if (notificationConfig == null) {
                            notificationConfig = MutableLiveData()
                        }
                        notificationConfig?.value = it
                    }
                    // Notifications count as enabled when either push or SMS is switched on
                    var enabled = false
                    if (it.notificationConfigs.isNotEmpty()) {
                        // Only the first config entry is checked, and an empty list leaves enabled
                        // false. For example, push false with SMS true still counts as enabled.
                        val response = it.notificationConfigs[0]
                        val confValue = response.notificationConfigValue
                        if (confValue != null && confValue.NOTIFICATION_PUSH) {
                            enabled = true
                        } else if (response.notificationConfigValue != null && response.notificationConfigValue.NOTIFICATION_SMS) {
                            enabled = true
                        }
                    }
                    if (enabled) {
                        pushStatus?.setText(R.string.profile_card_setup_notification_status_enabled)
                    } else {
                        pushStatus?.setText(R.string.profile_card_setup_notification_status_disabled)
                    }
                    pushContainer?.let { container ->
                        val thresholdConfig: ThresholdConfig? = ProfileRepository.instance.value.profile
                            ?.cards()
                            ?.firstOrNull()
                            ?.b5CardInfo
                            ?.alertService
                            ?.entries
                            ?.let {
                                return@let it.firstOrNull()
                            }
                        // If the card, its info, the alert service or its first entry is missing,
                        // the threshold falls back to 0, which hides the threshold row.
                        val threshold: Number = thresholdConfig?.threshold ?: 0
                        container.findViewById<View>(R.id.profileCardSetupTresholdContainer)?.also { treshold ->
                            if (enabled && threshold.toInt() > 0) {
                                treshold.visibility = View.VISIBLE
                                treshold.findViewById<AmountView>(R.id.profileCardSetupPushDataAmount)?.also {
                                    it.setFormattedAmount(threshold.toInt().toString())
                                }
                            } else {
                                treshold.visibility = View.GONE
                            }
                        }
                        // This icon is wired only after a successful response and only when the
                        // push container exists.
                        container.findViewById<ImageView>(R.id.profileCardSetupPushEdit)?.setOnClickListener(
                            GeoAreaClickListener(
                                this
                            )
                        )
                    }
                    geoAreaValue?.let {
                        // Both geo-area views must exist. The scope becomes an empty string when
                        // any link in the chain is null.
                        geoAreaEdit?.let {
                            val geoScope = ProfileRepository.instance.value.profile
                                ?.cards()
                                ?.firstOrNull()
                                ?.b5CardInfo
                                ?.geocontrolService
                                ?.scope ?: ""
                            // Any other scope, including the empty default, leaves the label text
                            // unchanged.
                            when (geoScope) {
                                "WORLD_AREA" ->
                                    geoAreaValue.setText(activity.getString(R.string.profile_card_setup_geo_area_value))
                                "NATION_AREA" ->
                                    geoAreaValue.setText(activity.getString(R.string.profile_card_setup_geo_area_nation))
                                "EUROPE_AREA" ->
                                    geoAreaValue.setText(activity.getString(R.string.profile_card_setup_geo_area_europe))
                            }
                            // Clicks on the geo-area edit icon go to onClick below.
                            geoAreaEdit.setOnClickListener(this)
                        }
                    }
                },
                onError = {
                    LoaderController.hideLoader()
                    showAlert(
                        activity as Activity,
                        AlertConfig(
                            activity.getString(R.string.generic_error_title),
                            activity.getString(R.string.error_retry_generic),
                            AlertIcon.RED_X,
                            0,
                            0
                        )
                    )
                })
        }
    }

    /**
     * The clicked view is ignored. Every click resolves the same geographic area settings
     * destination through the manager injected for the activity.
     */
    override fun onClick(it: View) {
        val manager = Profiler.inject(activity)
        manager.resolve(ProfileDestination.ALBELOR_CARD_SETTINGS_GEOGRAPHIC_AREA)
    }
}
