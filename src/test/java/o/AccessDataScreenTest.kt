/*
 * Opens the access-data screen under two fingerprint setups and inspects its switch and its
 * fast-access card. The open helper fixes the order of steps. First the fingerprint hardware and
 * the enrolled fingerprints are set on the shadow manager, then the user logs in and the stored
 * fingerprint preference is forced on. Only then is the deep link handed to the activity, so the
 * screen sees all of these when it is created. After each test, the After method clears
 * UserSession as well as stopping the run, because the session is held apart from the run.
 */
package o

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.hardware.fingerprint.FingerprintManager
import android.view.View
import androidx.appcompat.widget.SwitchCompat
import androidx.navigation.fragment.NavHostFragment
import app.LoginPresenter
import com.ixmetor.albelor.AppRun
import com.ixmetor.albelor.R
import com.ixmetor.albelor.base.BaseActivity
import com.ixmetor.albelor.logIn
import com.ixmetor.albelor.tap
import it.albelor.helpers.utils.SharedPreferencesManager
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadow.api.Shadow
import org.robolectric.shadows.ShadowFingerprintManager

/** The access-data screen (o/Camera2CameraImpl.kt), opened by a link through the deep-link router: the fingerprint switch keeps its choice, and without a usable fingerprint it is gone and turned off. */
@RunWith(RobolectricTestRunner::class)
class AccessDataScreenTest {
    private var run: AppRun? = null

    @After
    fun stop() {
        run?.stop()
        UserSession.clearSession()
    }

    /**
     * Returns the root view of the fragment on top of the nav host, so that each test can look up
     * the screen's own views.
     */
    private fun open(fingerprint: Boolean): View {
        val run = AppRun().launch().settle().also { run = it }
        val host = run.screen as BaseActivity
        val manager = host.getSystemService(Context.FINGERPRINT_SERVICE) as FingerprintManager
        // Hardware present with one enrolled fingerprint gives a usable sensor; no hardware with
        // zero fingerprints gives none.
        Shadow.extract<ShadowFingerprintManager>(manager).setIsHardwareDetected(fingerprint)
        Shadow.extract<ShadowFingerprintManager>(manager).setDefaultFingerprints(if (fingerprint) 1 else 0)
        run.logIn("mario.rossi@example.com", "Password1")
        // Written after login so the screen always starts with the choice on; the second test
        // checks that the screen turns it off itself.
        SharedPreferencesManager.getDefaultInstance().write(LoginPresenter.fingerEnabledKey, true)
        // handleIntent is called directly with an ACTION_VIEW link, so the link reaches the router
        // without going through intent resolution.
        host.handleIntent(Intent(Intent.ACTION_VIEW, Uri.parse("exampleapp://accessdata")))
        run.settle(3)
        val navHost = host.supportFragmentManager.findFragmentById(R.id.navHostFragment) as NavHostFragment
        assertEquals(R.id.accessDataFragment, navHost.navController.currentDestination?.id)
        // primaryNavigationFragment is the nav host's current child; the !! fails the test if
        // there is none.
        return navHost.childFragmentManager.primaryNavigationFragment!!.requireView()
    }

    @Test
    fun theSwitchShowsAndStoresTheFingerprintChoice() {
        val screen = open(fingerprint = true)
        val switch = screen.findViewById<SwitchCompat>(R.id.fingerprint_switch)
        assertTrue(switch.isChecked)
        switch.tap()
        assertFalse(SharedPreferencesManager.getDefaultInstance().getBoolean(LoginPresenter.fingerEnabledKey))
        assertEquals(3, UserSession.instance.user!!.fingerprintEnableRequestCount)
    }

    @Test
    fun withoutAFingerprintTheFastAccessIsGoneAndOff() {
        val screen = open(fingerprint = false)
        assertEquals(View.GONE, screen.findViewById<View>(R.id.card_fast_access).visibility)
        assertFalse(SharedPreferencesManager.getDefaultInstance().getBoolean(LoginPresenter.fingerEnabledKey))
        // Unlike the first test, the counter stays at 0, so an unusable sensor must not record any
        // enable request.
        assertEquals(0, UserSession.instance.user!!.fingerprintEnableRequestCount)
    }
}
