package o

import android.view.View
import android.widget.CheckBox
import com.ixmetor.albelor.AppRun
import com.ixmetor.albelor.R
import com.ixmetor.albelor.host
import com.ixmetor.albelor.logIn
import com.ixmetor.albelor.navController
import com.ixmetor.albelor.openFromDrawer
import com.ixmetor.albelor.tap
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/**
 * From the app's start: Marco, whose purchase is past the top-up's pre-authorisation (the backend's seed),
 * resumes it from the drawer: the identity's procedure, then the terms, whose three consents enable "Accetta".
 */
@RunWith(RobolectricTestRunner::class)
class TermsJobTest {
    private var run: AppRun? = null

    @After
    fun stop() {
        run?.stop()
    }

    @Test
    fun theResumedPurchaseVerifiesTheIdentityAndAsksForTheTerms() {
        UserSession.clearSession()
        val run = AppRun().launch().settle().logIn("marco.ferri@example.com", "Marco2024").also { run = it }
        run.openFromDrawer(R.string.menu_card_continue_purchasing)
        assertEquals(R.id.verifyIdentityFragment, run.navController.currentDestination?.id)
        run.host.findViewById<View>(R.id.os_verify_identity_continue).tap()
        run.settle(5)
        assertEquals(R.id.osTermsAndConditionsFragment, run.navController.currentDestination?.id)
        // the identity's procedure is created: the service now asks for the signature's start
        assertEquals("INITIALIZE_FEA", run.retrieveOnboarding().getAsJsonArray("nextActions")[0].asString)
        val accept = run.host.findViewById<View>(R.id.os_terms_and_conditions_btn_primary)
        // each of the three consents is needed
        for (box in listOf(R.id.os_terms_conditions_fea_checkbox, R.id.os_terms_conditions_art1341_art1342_checkbox)) {
            assertFalse(accept.isEnabled)
            run.host.findViewById<CheckBox>(box).tap()
        }
        assertFalse(accept.isEnabled)
        run.host.findViewById<CheckBox>(R.id.os_terms_conditions_read_and_accepted_checkbox).tap()
        assertTrue(accept.isEnabled)
    }
}
