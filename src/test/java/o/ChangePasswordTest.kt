/*
 * Logs a seeded user in, walks through the profile's access data to the change-password form, and
 * submits first a wrong and then the right current password. The new password is then proven by a
 * direct password login to the backend.
 */
package o

import android.view.View
import android.widget.EditText
import android.widget.TextView
import com.ixmetor.albelor.AppRun
import com.ixmetor.albelor.R
import com.ixmetor.albelor.host
import com.ixmetor.albelor.logIn
import com.ixmetor.albelor.navController
import com.ixmetor.albelor.openProfile
import com.ixmetor.albelor.passwordLogin
import com.ixmetor.albelor.tap
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** A logged-in user changes the password; a wrong current password is refused on the form. */
@RunWith(RobolectricTestRunner::class)
class ChangePasswordTest {
    private var run: AppRun? = null

    @After
    fun stop() {
        run?.stop()
    }

    /**
     * The new password and its repeat always get the same value, so the tests vary only the
     * current password.
     */
    private fun submit(run: AppRun, current: String, new: String) {
        run.host.findViewById<EditText>(R.id.reset_password_actual).setText(current)
        run.host.findViewById<EditText>(R.id.reset_password_new).setText(new)
        run.host.findViewById<EditText>(R.id.reset_password_new_repeat).setText(new)
        run.host.findViewById<View>(R.id.reset_confirm_b).tap()
        run.settle()
    }

    @Test
    fun loggedInUserChangesThePassword() {
        // No session from an earlier test, so the app launches logged out.
        UserSession.clearSession()
        val run = AppRun().launch().settle().also { run = it }
        // the profile's access data, then its "change password"
        run.logIn("laura.verdi@example.com", "Laura2024").openProfile()
        run.host.findViewById<View>(R.id.clAccessData).tap()
        run.settle(5)
        run.host.findViewById<View>(R.id.modify_btn).tap()
        run.settle(5)
        assertEquals(R.id.changePasswordFragment, run.navController.currentDestination?.id)

        // A wrong current password keeps the form open and shows its error in generic_error_tv.
        submit(run, "Wrong2024", "Nuova2026")
        assertEquals(R.id.changePasswordFragment, run.navController.currentDestination?.id)
        assertEquals("La password attuale non è corretta.", run.host.findViewById<TextView>(R.id.generic_error_tv).text.toString())

        submit(run, "Laura2024", "Nuova2026")
        // Leaving the form counts as success here; the login below proves the change.
        assertNotEquals(R.id.changePasswordFragment, run.navController.currentDestination?.id)
        // An access_token in the reply shows the backend accepts the new password.
        assertTrue(run.passwordLogin("laura.verdi@example.com", "Nuova2026").contains("access_token"))
    }
}
