package o

import android.view.View
import androidx.navigation.fragment.NavHostFragment
import com.google.android.material.textfield.TextInputLayout
import com.ixmetor.albelor.AppRun
import com.ixmetor.albelor.R
import com.ixmetor.albelor.base.BaseActivity
import com.ixmetor.albelor.host
import com.ixmetor.albelor.navController
import com.ixmetor.albelor.openProfile
import com.ixmetor.albelor.drawFrames
import com.ixmetor.albelor.tap
import com.ixmetor.albelor.tapInDrawer
import com.ixmetor.albelor.typeOtp
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/**
 * From the app's start, the login screen's register link opens the registration form; its
 * first step checks e-mail and phone at the backend, a free pair moves the pager on, and back on the
 * second page returns to the first (BaseActivity); a taken e-mail's or phone's error, an empty field, a malformed e-mail each show under it;
 * the SMS and e-mail codes confirm the new user, whose "Ho capito" logs in through this device's certification; his
 * "Esci" opens the login, where he logs in again.
 */
@RunWith(RobolectricTestRunner::class)
class RegistrationTest {
    private var run: AppRun? = null

    @After
    fun stop() {
        run?.stop()
    }

    private fun navController(host: BaseActivity) =
        (host.supportFragmentManager.findFragmentById(R.id.navHostFragment) as NavHostFragment).navController

    /** Opens the form from the login screen and confirms its first page with [email] and [phone]. */
    private fun firstStep(email: String, phone: String = "3339876543"): BaseActivity {
        UserSession.clearSession()
        val run = AppRun().launch().settle().also { run = it }
        val host = run.screen as BaseActivity
        run.tapInDrawer(R.id.menu_login_button)
        host.findViewById<View>(R.id.registration_button).tap()
        run.settle(5)
        assertEquals(R.id.registerFragment, navController(host).currentDestination?.id)
        assertEquals(0, RegistrationFragment.getViewPager().currentItem)
        (host.findViewById<View>(R.id.registration_firstpage_til_email) as TextInputLayout).editText!!.setText(email)
        (host.findViewById<View>(R.id.registration_firstpage_til_phone) as TextInputLayout).editText!!.setText(phone)
        (host.findViewById<View>(R.id.registration_firstpage_til_password) as TextInputLayout).editText!!.setText("Nuova2024")
        host.findViewById<View>(R.id.page_first_btn_continue).tap()
        run.settle(5)
        return host
    }

    @Test
    fun freeEmailAndPhoneGoToTheNextPageAndBackReturns() {
        val host = firstStep("nuovo.utente@example.com")
        assertEquals(1, RegistrationFragment.getViewPager().currentItem)
        host.onBackPressed()
        assertEquals(0, RegistrationFragment.getViewPager().currentItem)
        assertEquals(R.id.registerFragment, navController(host).currentDestination?.id)
    }

    /** Back on the form's first page asks before leaving; "Sì" goes home, whose toolbar reads the app's title again. */
    @Test
    fun leavingTheRegistrationGivesTheToolbarItsTitleBack() {
        UserSession.clearSession()
        val run = AppRun().launch().settle().also { run = it }
        run.tapInDrawer(R.id.menu_login_button)
        tap(R.id.registration_button)
        run.drawFrames().host.onBackPressed()
        run.settle(5)
        val yes = run.dialog!!.findViewById<android.widget.Button>(R.id.secondary_button)
        assertEquals("Sì", yes.text.toString())
        check(yes.isShown && yes.isEnabled)
        yes.tap()
        run.settle(5)
        assertEquals(R.id.homeFragment, run.navController.currentDestination?.id)
        assertEquals("Albelor", run.host.findViewById<androidx.appcompat.widget.Toolbar>(R.id.custom_toolbar).title.toString())
    }

    @Test
    fun fieldChecksShowOnThePage() {
        val host = firstStep("mario.rossi@example.com")
        val email = host.findViewById<TextInputLayout>(R.id.registration_firstpage_til_email)
        val phone = host.findViewById<TextInputLayout>(R.id.registration_firstpage_til_phone)
        assertEquals(0, RegistrationFragment.getViewPager().currentItem)
        assertEquals("Questa e-mail è già registrata", email.error?.toString())
        // a free e-mail with another user's phone, typed in national form, is refused under the phone
        email.editText!!.setText("nuovo.utente@example.com")
        phone.editText!!.setText("3471112233")
        host.findViewById<View>(R.id.page_first_btn_continue).tap()
        run!!.settle(5)
        assertEquals("Questo numero di cellulare è già registrato", phone.error?.toString())
        assertEquals(0, RegistrationFragment.getViewPager().currentItem)
        // an empty phone and a malformed e-mail each say so, and "Continua" stays
        phone.editText!!.setText("")
        email.editText!!.setText("nuovo.utente@")
        host.findViewById<View>(R.id.page_first_btn_continue).tap()
        run!!.settle(5)
        assertEquals("Campo obbligatorio", phone.error?.toString())
        assertEquals("Campo non valido", email.error?.toString())
        assertEquals(0, RegistrationFragment.getViewPager().currentItem)
    }

    /** Another user's phone typed with its +39 is refused under the phone too. */
    @Test
    fun aTakenPhoneWithItsPrefixIsRefused() {
        val host = firstStep("nuovo.utente@example.com", "+393471112233")
        assertEquals("Questo numero di cellulare è già registrato", host.findViewById<TextInputLayout>(R.id.registration_firstpage_til_phone).error?.toString())
        assertEquals(0, RegistrationFragment.getViewPager().currentItem)
    }

    @Test
    fun smsAndEmailCodesConfirmTheNewUser() {
        val host = firstStep("nuova.persona@example.com")
        host.findViewById<android.widget.CheckBox>(R.id.registration_secondpage_cb_terms).isChecked = true
        host.findViewById<View>(R.id.page_second_btn_registrati).tap()
        run!!.settle(5)
        assertEquals(R.id.registrationSmsOtpFragment, navController(host).currentDestination?.id)
        val backend = run!!.backend!!
        run!!.typeOtp("12")
        assertEquals("Per continuare, inserisci il codice OTP", host.findViewById<android.widget.TextView>(R.id.otpErrorMessage).text.toString())
        run!!.typeOtp(backend.messages().last().substringAfterLast(' '))
        assertEquals(R.id.registrationMailOtpFragment, navController(host).currentDestination?.id)
        val mail = backend.messages().last()
        assertEquals(true, mail.contains("nuova.persona@example.com"))
        run!!.typeOtp(if (mail.endsWith("000000")) "111111" else "000000")
        assertEquals("Il codice OTP non è corretto, riprova!", host.findViewById<android.widget.TextView>(R.id.otpErrorMessage).text.toString())
        run!!.typeOtp(mail.substringAfterLast(' '))
        assertEquals(R.id.registrationCompletedFragment, navController(host).currentDestination?.id)
        assertEquals("Da questo momento puoi utilizzare tutti i nostri servizi",
            host.findViewById<android.widget.TextView>(R.id.registration_completed_description_tv).text.toString())
        // "Ho capito" logs the new user in: this new device is certified with the SMS code, then home
        host.findViewById<View>(R.id.registration_completed_continue).tap()
        run!!.settle(5)
        assertEquals(R.id.certifyDeviceFragment, run!!.navController.currentDestination?.id)
        run!!.typeOtp(backend.messages().last().substringAfterLast(' '))
        run!!.settle()
        assertEquals(R.id.homeFragment, run!!.navController.currentDestination?.id)
        assertEquals("nuova.persona@example.com", UserSession.instance.user?.email)
        assertEquals("Albelor", host.findViewById<androidx.appcompat.widget.Toolbar>(R.id.custom_toolbar).title.toString())
        // "Esci" from the profile opens the login, where the new user logs in again
        run!!.openProfile()
        tap(R.id.profile_logout)
        assertEquals(R.id.profile_login, run!!.navController.currentDestination?.id)
        host.findViewById<android.widget.EditText>(R.id.login_username).setText("nuova.persona@example.com")
        host.findViewById<android.widget.EditText>(R.id.login_password).setText("Nuova2024")
        tap(R.id.login_button)
        assertEquals(R.id.homeFragment, run!!.navController.currentDestination?.id)
        assertEquals("nuova.persona@example.com", UserSession.instance.user?.email)
    }

    private fun tap(id: Int) {
        val view = run!!.host.findViewById<View>(id)
        check(view.isShown && view.isEnabled) { "no control to tap" }
        view.tap()
        run!!.settle(5)
    }
}
