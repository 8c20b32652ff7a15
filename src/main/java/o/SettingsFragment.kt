/*
 * Shows the settings screen. onCreate records the settings section in the app tracker. Once the
 * view exists, it builds an IntroController from the host activity and sends taps on each row's
 * label and arrow to it. It also fills in the app version and reports the screen to analytics. All
 * setup after the view is created runs only while an activity is attached; otherwise
 * introController stays unassigned.
 */
package o

import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.fragment.app.Fragment
import it.albelor.settings.R

class SettingsFragment : Fragment(R.layout.fragment_setting) {

    /**
     * Assigned in onViewCreated. The listeners set up by bindSlot read it, so it must be assigned
     * before bindSlot runs.
     */
    private lateinit var introController: IntroController

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        AppTracker.instance.sections.add(Section.SETTINGS)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        activity?.also {
            introController = IntroController(it)

            // The order of this list must match the indexes 0 to 3 used by the bindSlot calls
            // below.
            val listActions = arrayOf(
                SettingsItem.ABOUT,
                SettingsItem.TERMS_CONDITIONS,
                SettingsItem.NOTIFICATION,
                SettingsItem.REVIEW
            ).asList()

            bindSlot(
                view.findViewById(R.id.setting_app_label_what),
                view.findViewById(R.id.setting_app_label_what_arrow),
                listActions[0]
            )
            bindSlot(
                view.findViewById(R.id.setting_app_label_condition),
                view.findViewById(R.id.setting_app_label_condition_arrow),
                listActions[1]
            )

            bindSlot(
                view.findViewById(R.id.setting_app_label_notify),
                view.findViewById(R.id.setting_app_label_notify_arrow),
                listActions[2]
            )
            bindSlot(
                view.findViewById(R.id.setting_app_label_review),
                view.findViewById(R.id.setting_app_label_review_arrow),
                listActions[3]
            )
            // The version from the controller fills the format placeholder in the version string
            // resource.
            requireView().findViewById<TextView>(R.id.profile_app_version).text =
                String.format(introController.activity.getString(R.string.profile_app_version), introController.appVersion())


            AppTracker.instance.firebaseTracker.analytics?.setCurrentScreen(
                it,
                Screen.SETTINGS.screenName,
                null
            )
        }
    }
    /**
     * The label and its arrow share one handler, so tapping either one opens the same item.
     */
    private fun bindSlot(textV: TextView, imageV: ImageView, slot: SettingsItem) {
        textV.setOnClickListener { introController.onItemClick(slot, it) }
        imageV.setOnClickListener { introController.onItemClick(slot, it) }
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }
}
