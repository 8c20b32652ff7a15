package o

import android.view.View
import android.widget.EditText
import com.google.android.material.textfield.TextInputLayout
import com.ixmetor.albelor.AppRun
import com.ixmetor.albelor.R
import com.ixmetor.albelor.backendProfile
import com.ixmetor.albelor.host
import com.ixmetor.albelor.logIn
import com.ixmetor.albelor.navController
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/**
 * Job 11: a user with no e-mail yet (chiara.blu, who logs in with her number) is asked for it at
 * the login; the address, checked, goes to the backend and the app closes; she logs in with it next.
 */
@RunWith(RobolectricTestRunner::class)
class FirstAccessJobTest {
    private var run: AppRun? = null

    @After
    fun stop() {
        run?.stop()
    }

    @Test
    fun theLoginAsksForTheEmailWhichThenLogsIn() {
        UserSession.clearSession()
        val run = AppRun().launch().settle().also { run = it }
        run.logIn("3485551234", "Chiara2024")
        assertEquals(R.id.setEmailFragment, run.navController.currentDestination?.id)
        val field = run.host.findViewById<TextInputLayout>(R.id.email_container)
        val confirm = run.host.findViewById<View>(R.id.confirm_button)
        confirm.performClick()
        assertEquals("Campo obbligatorio", field.error?.toString())
        field.editText!!.setText("chiara.blu@")
        confirm.performClick()
        assertEquals("Indirizzo e-mail non valido", field.error?.toString())

        field.editText!!.setText(" chiara.blu@example.com ")
        confirm.performClick()
        run.settle(5)
        assertTrue(run.host.isFinishing)

        // the next start: the device is certified, the e-mail logs in
        run.launch().settle().host.findViewById<View>(R.id.menu_login_button).performClick()
        run.settle(5)
        run.host.findViewById<EditText>(R.id.login_username).setText("chiara.blu@example.com")
        run.host.findViewById<EditText>(R.id.login_password).setText("Chiara2024")
        run.host.findViewById<View>(R.id.login_button).performClick()
        run.settle()
        assertEquals("chiara.blu@example.com", UserSession.instance.user?.email)
        assertEquals("chiara.blu@example.com", run.backendProfile(1010).get("email").asString)
    }
}
