// The synthetic view properties of layout profile_card_setup_push_notification (Kotlin Android
// Extensions, which no longer exists), written out as lookups in the fragment's view.
package kotlinx.android.synthetic.main.profile_card_setup_push_notification

import android.widget.Button
import android.widget.SeekBar
import android.widget.TextView
import androidx.appcompat.widget.SwitchCompat
import androidx.fragment.app.Fragment
import common.AmountView
import it.albelor.profile.R

/**
 * Every property here calls requireView() and findViewById on each read. A read therefore throws
 * IllegalStateException while the fragment has no view, and nothing is cached between reads.
 */
val Fragment.profileCardNotificationSeekbar: SeekBar
    get() = requireView().findViewById(R.id.profileCardNotificationSeekbar)

/**
 * The view under this id is cast to AmountView, so a different class at that id fails at the read.
 */
val Fragment.profileCardNotificationDataAmount: AmountView
    get() = requireView().findViewById(R.id.profileCardNotificationDataAmount)

val Fragment.profileSmsNotificationsSwitch: SwitchCompat
    get() = requireView().findViewById(R.id.profileSmsNotificationsSwitch)

/**
 * Both switches are looked up separately by their own ids.
 */
val Fragment.profilePushNotificationsSwitch: SwitchCompat
    get() = requireView().findViewById(R.id.profilePushNotificationsSwitch)

val Fragment.profileCardNotificationButtonSave: Button
    get() = requireView().findViewById(R.id.profileCardNotificationButtonSave)

/**
 * Keep the result in a local when it is used several times, because each read searches the view
 * tree again.
 */
val Fragment.profilePushNotificationsReminderMessage: TextView
    get() = requireView().findViewById(R.id.profilePushNotificationsReminderMessage)
