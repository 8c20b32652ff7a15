package o

import android.content.Intent
import android.view.View
import androidx.test.core.app.ApplicationProvider
import com.ixmetor.albelor.AppRun
import com.ixmetor.albelor.R
import com.ixmetor.albelor.host
import com.ixmetor.albelor.logIn
import com.ixmetor.albelor.navController
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** Job 54 (its first screen): a push whose landing is the refund opens the refund methods for the logged-in customer. */
@RunWith(RobolectricTestRunner::class)
class RefundJobTest {
    private var run: AppRun? = null

    @After
    fun stop() {
        run?.stop()
        UserSession.clearSession()
    }

    private fun openRefundFromPush(): AppRun {
        val run = AppRun().launch().settle().also { run = it }
        run.logIn("mario.rossi@example.com", "Password1")
        // the user taps the push: Android hands its intent, with the landing, to the running activity
        val push = Intent(run.host, run.host.javaClass).putExtra("landing", Screen.REFUND_METHOD.route)
        android.app.Activity::class.java.getDeclaredMethod("onNewIntent", Intent::class.java)
            .apply { isAccessible = true }.invoke(run.host, push)
        return run.settle(5)
    }

    @Test
    fun refundPushOpensTheMethodsGreetingTheCustomer() {
        val run = openRefundFromPush()
        assertEquals(R.id.refundMethodFragment, run.navController.currentDestination?.id)
        val texts = run.describe()
        assertTrue(texts.toString(), texts.any { it.startsWith("Ciao Mario Rossi") })
        assertTrue(texts.toString(), texts.contains("[button] Bonifico su IBAN"))

        run.host.findViewById<View>(R.id.italy_number).performClick()
        val dial = shadowOf(ApplicationProvider.getApplicationContext<android.app.Application>()).nextStartedActivity
        assertEquals(Intent.ACTION_DIAL, dial.action)
        assertEquals("tel:800000000", dial.data.toString())
    }

    @Test
    fun ibanMethodOpensTheIbanScreenWhichChecksTheIban() {
        val run = openRefundFromPush()
        run.host.findViewById<View>(R.id.transfer_card_btn).performClick()
        run.settle()
        assertEquals(R.id.ibanRefundFragment, run.navController.currentDestination?.id)
        val iban = run.host.findViewById<FieldLayout>(R.id.iban_sti)
        iban.editText!!.setText("IT60X0542811101000000123457")
        run.host.findViewById<View>(R.id.confirm_action).performClick()
        assertEquals("Campo non valido", iban.error)
        iban.editText!!.setText("IT60 X054 2811 1010 0000 0123 456")
        run.host.findViewById<View>(R.id.confirm_action).performClick()
        assertEquals(null, iban.error)
    }
}
