/*
 * Logs in against the seeded backend and checks where each account state leaves navigation.
 * openLogin clears the session, launches the app, certifies the device for the user and opens the
 * login screen from the drawer. typeLogin fills both fields, taps the button and settles, so each
 * call is one complete attempt. The administrator-blocked case instead starts the run from an
 * edited copy of the seed file, which is why it skips openLogin and certifying. The After method
 * stops whichever run was stored last in the field.
 */
package o

import android.view.View
import android.widget.EditText
import com.google.gson.JsonParser
import com.ixmetor.albelor.AppRun
import com.ixmetor.albelor.R
import com.ixmetor.albelor.certifyDevice
import com.ixmetor.albelor.host
import com.ixmetor.albelor.navController
import com.ixmetor.albelor.tapInDrawer
import com.ixmetor.albelor.passwordLogin
import com.ixmetor.albelor.tap
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows
import java.nio.file.Files
import java.nio.file.Paths

/** The login's outcomes for a blocked, a sleeping and a temporarily blocked account open their screens. */
@RunWith(RobolectricTestRunner::class)
class AccountStatesJobTest {
    private var run: AppRun? = null

    @After
    fun stop() {
        run?.stop()
    }

    private fun typeLogin(run: AppRun, user: String, password: String) {
        run.host.findViewById<EditText>(R.id.login_username).setText(user)
        run.host.findViewById<EditText>(R.id.login_password).setText(password)
        run.host.findViewById<View>(R.id.login_button).tap()
        // Settling here lets the login's answer arrive before the caller checks navigation.
        run.settle(5)
    }

    private fun openLogin(user: String, password: String): AppRun {
        // Cleared before launch so that no earlier login carries over into this run.
        UserSession.clearSession()
        val run = AppRun().launch().settle().also { run = it }
        run.certifyDevice(user, password)
        run.tapInDrawer(R.id.menu_login_button)
        run.settle(5)
        return run
    }

    @Test
    fun fiveWrongPasswordsBlockTheAccount() {
        val run = openLogin("mario.rossi@example.com", "Password1")
        // Four wrong attempts still leave the login screen showing; the fifth, typed below, is the
        // one that blocks the account.
        repeat(4) { typeLogin(run, "mario.rossi@example.com", "Sbagliata1") }
        assertEquals(R.id.profile_login, run.navController.currentDestination?.id)
        typeLogin(run, "mario.rossi@example.com", "Sbagliata1")
        assertEquals(R.id.accountBlockedFragment, run.navController.currentDestination?.id)
        assertTrue(run.texts().contains("Account bloccato"))
        // Once the account is blocked, even the right password is refused, and the direct login's
        // answer carries ERR02.
        assertTrue(run.passwordLogin("mario.rossi@example.com", "Password1").contains("ERR02"))
    }

    @Test
    fun anAccountBlockedByTheAdministratorShowsTheAssistanceNumbers() {
        // The seed is read by a path relative to the working directory, so the test must run from
        // the project root.
        val seed = JsonParser.parseString(String(Files.readAllBytes(Paths.get("stubs/backend/seed.json")))).asJsonObject
        // Only the first user in the seed is changed; that user is the account that logs in below.
        seed.getAsJsonArray("users")[0].asJsonObject.addProperty("status", "BLOCKED_BY_ADMIN")
        UserSession.clearSession()
        // The edited seed is written to a temporary file, and that file's path is what AppRun
        // receives in place of the default seed.
        val run = AppRun(Files.createTempFile("seed", ".json").also { Files.write(it, seed.toString().toByteArray()) }).launch().settle().also { run = it }
        run.tapInDrawer(R.id.menu_login_button)
        run.settle(5)
        typeLogin(run, "mario.rossi@example.com", "Password1")
        assertEquals(R.id.accountBlockedByAdminFragment, run.navController.currentDestination?.id)
        assertTrue(run.texts().containsAll(listOf("Account bloccato", "Il tuo account è stato bloccato dall'amministratore. Per sbloccarlo chiama l'assistenza:")))
        run.host.findViewById<View>(R.id.italy_number).tap()
        // The number's tap starts an activity, which is read back from the shadow activity's queue
        // of started activities.
        assertEquals("tel:800000000", Shadows.shadowOf(run.host).nextStartedActivity.data.toString())
    }

    @Test
    fun sleepingAccountAsksForANewPassword() {
        val run = openLogin("anna.neri@example.com", "Anna2019")
        typeLogin(run, "anna.neri@example.com", "Anna2019")
        assertEquals(R.id.accountSleepingFragment, run.navController.currentDestination?.id)
        // The sleeping outcome leaves no user in the session.
        assertEquals(null, UserSession.instance.user)
        run.host.onBackPressed()
        run.settle(2)
        // Back does not leave the sleeping screen, so the user cannot skip setting a new password.
        assertEquals(R.id.accountSleepingFragment, run.navController.currentDestination?.id)
    }

    @Test
    fun temporaryBlockLeadsBackHome() {
        val run = openLogin("paolo.gialli@example.com", "Paolo2020")
        typeLogin(run, "paolo.gialli@example.com", "Paolo2020")
        assertEquals(R.id.temporaryBlockFragment, run.navController.currentDestination?.id)
        run.host.findViewById<View>(R.id.go_home_btn).tap()
        run.settle(5)
        // The go-home button of the temporary-block screen returns to home.
        assertEquals(R.id.homeFragment, run.navController.currentDestination?.id)
    }
}
