/*
 * Drives the card notification settings from the profile to the SMS-authorised save, then reads
 * the result back from the backend as the user. openSettings brings each test to the authorisation
 * screen with push switched on. authorize then types a code, and saved reads one channel's flag
 * from the first stored config. Each test depends on openSettings having set run for stop().
 */
package o

import android.view.View
import android.widget.EditText
import androidx.appcompat.widget.SwitchCompat
import com.ixmetor.albelor.AppRun
import com.ixmetor.albelor.R
import com.ixmetor.albelor.getAsUser
import com.ixmetor.albelor.host
import com.ixmetor.albelor.loggedIn
import com.ixmetor.albelor.navController
import com.ixmetor.albelor.openProfile
import com.ixmetor.albelor.tap
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/**
 * The profile's card setup shows the card notifications off; their settings switch push
 * notifications on, and the change, authorised with the SMS code, is the backend's setting.
 */
@RunWith(RobolectricTestRunner::class)
class CardNotificationJobTest {
    private var run: AppRun? = null

    @After
    fun stop() {
        run?.stop()
    }

    /**
     * Asserts each destination on the way, so a failure points at the step where navigation
     * stopped.
     */
    private fun openSettings(): AppRun {
        val run = loggedIn().also { run = it }.openProfile()
        run.host.findViewById<View>(R.id.clCardSetup).tap()
        run.settle(5)
        assertEquals(R.id.profileCardSetupFragment, run.navController.currentDestination?.id)
        // The screen's texts are the message shown if the "Non attive" label is missing.
        assertTrue(run.texts().toString(), run.texts().contains("Non attive"))
        run.host.findViewById<View>(R.id.profileCardSetupPushEdit).tap()
        run.settle(5)
        assertEquals(R.id.cardNotificationSettingsFragment, run.navController.currentDestination?.id)
        // SMS on, then push on, each after its confirmation sheet: one channel at a time
        for (channel in listOf(R.id.profileSmsNotificationsSwitch, R.id.profilePushNotificationsSwitch)) {
            run.host.findViewById<SwitchCompat>(channel).tap()
            run.settle(2)
            // The !! makes the test fail at once if a switch tap opened no confirmation sheet.
            run.dialog!!.findViewById<View>(R.id.primary_button).tap()
            run.settle(2)
        }
        // After both toggles, the SMS switch reads unchecked while push was turned on, so only
        // push goes to the save.
        assertEquals(false, run.host.findViewById<SwitchCompat>(R.id.profileSmsNotificationsSwitch).isChecked)
        run.host.findViewById<View>(R.id.profileCardNotificationButtonSave).tap()
        run.settle(5)
        // Saving does not write the setting yet; it leads first to the SCA authorisation screen.
        assertEquals(R.id.profileCardSetupPushFragmentScaAuthorizeFragment, run.navController.currentDestination?.id)
        return run
    }

    private fun AppRun.authorize(code: String) {
        host.findViewById<EditText>(R.id.sca_code).setText(code)
        host.findViewById<View>(R.id.sca_confirm).tap()
        settle(5)
    }

    /**
     * Takes the first entry of notificationConfigs and reads one channel's boolean, where the
     * channel is the backend's key, for example NOTIFICATION_PUSH.
     */
    private fun AppRun.saved(channel: String) = getAsUser("vertical/acme/sm/user/notification/config/1.0.0").asJsonObject
        .getAsJsonArray("notificationConfigs").first().asJsonObject.getAsJsonObject("notificationConfigValue").get(channel).asBoolean

    @Test
    fun pushNotificationsAuthorisedWithTheSmsCodeAreSaved() {
        val run = openSettings()
        // The code is the last space-separated word of the newest backend message, which is the
        // SMS sent for this save.
        run.authorize(run.backend!!.messages().last().substringAfterLast(' '))
        assertEquals(true, run.saved("NOTIFICATION_PUSH"))
        assertEquals(false, run.saved("NOTIFICATION_SMS"))
        // After the save the profile opens again; reopening the card setup below must show
        // "Attive".
        assertEquals(R.id.profileFragment, run.navController.currentDestination?.id)
        run.host.findViewById<View>(R.id.clCardSetup).tap()
        run.settle(5)
        assertTrue(run.texts().toString(), run.texts().contains("Attive"))
    }

    @Test
    fun aWrongCodeShowsTheChannelErrorAndRetryReopensTheSettings() {
        val run = openSettings()
        run.authorize("000000")
        // The refused code leads to the channel error screen instead of back to the profile.
        assertEquals(R.id.cardNotificationScaErrorFragment, run.navController.currentDestination?.id)
        assertTrue(run.texts().toString(), run.texts().contains("Non è stato possibile salvare i canali delle notifiche."))
        // The backend's push flag stays false after the refused code.
        assertEquals(false, run.saved("NOTIFICATION_PUSH"))
        run.host.findViewById<View>(R.id.card_notification_sca_error_retry_button).tap()
        run.settle(5)
        // Retry returns to the settings screen, not to the authorisation screen.
        assertEquals(R.id.cardNotificationSettingsFragment, run.navController.currentDestination?.id)
    }
}
