/*
 * Drives PSD2 authorization requests end to end. Each test launches an AppRun, delivers a push
 * through the app's MessagingService and hands that notification's intent to the running activity.
 * It then walks the authorization screens and reads the transaction's status back from the
 * backend. The AppRun extensions push, tap, authorize and status all act on the run kept in the
 * run field, which stop shuts down after each test. The SMS code is taken as the last word of the
 * backend's latest message.
 */
package o

import android.app.NotificationManager
import android.content.Context
import android.content.Intent
import android.view.View
import android.widget.EditText
import com.ixmetor.albelor.AppRun
import com.ixmetor.albelor.R
import com.ixmetor.albelor.getAsUser
import com.ixmetor.albelor.host
import com.ixmetor.albelor.loggedIn
import com.ixmetor.albelor.navController
import com.ixmetor.albelor.services.MessagingService
import com.ixmetor.albelor.tap
import com.google.firebase.messaging.RemoteMessage
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/**
 * A push names a third party's request to see Mario's balance and movements, delivered to
 * the app while no one is logged in (the app asks for its PSD2 application token); he authorizes it
 * with the SMS code (a wrong code is refused) or refuses it, and the backend records the decision.
 */
@RunWith(RobolectricTestRunner::class)
class Psd2JobTest {
    private var run: AppRun? = null

    @After
    fun stop() {
        run?.stop()
        // These tests don't clear the session when they start, so it is cleared here after each
        // one; otherwise a login made by one test would still be in UserSession for the next.
        UserSession.clearSession()
    }

    /** The app's messaging service gets the push and shows its notification; the user taps it, and Android hands its intent to the running activity. */
    private fun AppRun.push(psd2TxId: String, tppName: String = "Conti Facili", type: String = "AISP_LIST_BALANCE"): AppRun {
        // Creates the service through Robolectric and calls onMessageReceived directly, as a
        // delivered push would; psd2TxId, tppName and psd2type travel as data entries, with the
        // message id set to the transaction id.
        Robolectric.buildService(MessagingService::class.java).create().get().onMessageReceived(
            RemoteMessage.Builder("albelor@fcm.googleapis.com").setMessageId(psd2TxId).addData("title", tppName)
                .addData("body", "Richiesta di autorizzazione").addData("psd2TxId", psd2TxId).addData("tppName", tppName).addData("psd2type", type).build()
        )
        // Lets the service's work finish before the test looks for the notification it posted.
        settle(2)
        val manager = host.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
        // Takes the most recently posted notification and unwraps the Intent saved in its content
        // PendingIntent, which is what a tap on it would send.
        val tapped = shadowOf(shadowOf(manager).allNotifications.last().contentIntent).savedIntent
        // onNewIntent is protected on Activity, so it is called by reflection; this delivers the
        // tapped intent to the existing host instead of starting a new activity.
        android.app.Activity::class.java.getDeclaredMethod("onNewIntent", Intent::class.java)
            .apply { isAccessible = true }.invoke(host, tapped)
        return settle(5)
    }

    /**
     * Reads the status with the PSD2 application token; the default id is the transaction that
     * openRequest pushes.
     */
    private fun AppRun.status(psd2TxId: String = "PSD2-7001") =
        getAsUser("vertical/acme/sm/psd2/transaction/1.0.0/$psd2TxId", ApiConstants.BEARER_PSD2_APPLICATION_TOKEN).asJsonObject.get("status").asString

    private fun AppRun.tap(id: Int) = host.findViewById<View>(id).tap().also { settle(5) }

    private fun AppRun.authorize(code: String) {
        host.findViewById<EditText>(R.id.sca_code).setText(code)
        tap(R.id.sca_confirm)
    }

    private fun openRequest(): AppRun {
        // No one logs in first, so this push arrives while the app is a guest.
        val run = AppRun().launch().settle().also { run = it }.push("PSD2-7001")
        assertEquals(R.id.psd2AispAuthorizationFragment, run.navController.currentDestination?.id)
        // The texts are passed as the failure message, so a failed check prints everything on
        // screen.
        assertTrue(run.texts().toString(), run.texts().any { it.startsWith("Conti Facili chiede di accedere") })
        return run
    }

    @Test
    fun requestAuthorizedWithTheSmsCodeIsRecorded() {
        val run = openRequest()
        run.tap(R.id.psd2_aisp_authorize_button)
        assertEquals(R.id.psd2ScaAuthorizationFragment, run.navController.currentDestination?.id)
        // The SMS code is the last space-separated word of the latest backend message.
        val code = run.backend!!.messages().last().substringAfterLast(' ')
        // Picks a wrong code that can never equal the real one: if the real code is 111111, it
        // sends 222222; otherwise it sends 111111.
        run.authorize(if (code == "111111") "222222" else "111111")
        assertEquals(R.id.psd2ScaAuthorizationFragment, run.navController.currentDestination?.id)
        // The wrong code leaves the transaction PENDING at the backend, not refused.
        assertEquals("PENDING", run.status())
        assertTrue(run.texts().toString(), run.texts().contains("Il codice inserito non è corretto"))
        // The error dialog must be closed before retrying; the !! fails the test if no dialog is
        // shown.
        run.dialog!!.dismiss()
        run.authorize(code)
        assertEquals(R.id.psd2AuthorizedFragment, run.navController.currentDestination?.id)
        assertTrue(run.texts().toString(), run.texts().contains("Hai autorizzato Conti Facili."))
        assertEquals("AUTHORIZED", run.status())
    }

    @Test
    fun refusedRequestIsRecordedAndAnUnknownOneFails() {
        val run = openRequest()
        run.tap(R.id.psd2_aisp_not_authorize_button)
        // Refusing first asks for confirmation in a dialog, whose primary button confirms it.
        run.dialog!!.findViewById<View>(R.id.primary_button).tap()
        run.settle(5)
        assertEquals(R.id.psd2NotAuthorizedFragment, run.navController.currentDestination?.id)
        assertEquals("NOT_AUTHORIZED", run.status())

        // the refused request, pushed again, isn't offered again; nor is an unknown one
        run.push("PSD2-7001")
        assertEquals(R.id.psd2AuthorizationFailedFragment, run.navController.currentDestination?.id)
        // An id the backend doesn't know ends on the same failure screen.
        run.push("PSD2-9999")
        assertEquals(R.id.psd2AuthorizationFailedFragment, run.navController.currentDestination?.id)
        assertTrue(run.texts().toString(), run.texts().any { it.contains("autorizzare Conti Facili a vedere saldo e movimenti") })
    }

    @Test
    fun paymentAuthorizedWithTheSmsCodeIsMadeFromTheCard() {
        // The PISP push carries the payer's name as tppName and the type PISP, starting from a
        // logged-in run.
        val run = loggedIn().also { run = it }.push("PSD2-7002", "Paga Subito", "PISP")
        assertEquals(R.id.psd2PispAuthorizationFragment, run.navController.currentDestination?.id)
        assertTrue(run.texts().toString(), run.texts().containsAll(listOf("Luce e Gas Srl", "40.00 EUR")))
        run.tap(R.id.psd2_authorize_button)
        run.authorize(run.backend!!.messages().last().substringAfterLast(' '))
        assertEquals(R.id.psd2AuthorizedFragment, run.navController.currentDestination?.id)
        assertEquals("AUTHORIZED", run.status("PSD2-7002"))
        // Reads the card's available balance as the user, so the authorized payment is checked as
        // it appears on the card at the backend.
        assertEquals("210.00", run.getAsUser("vertical/ixmetor/wrapper/ncp/balance/1.0.0/5001").asJsonObject.get("availableBalance").asString)
    }
}
