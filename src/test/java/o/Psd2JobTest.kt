package o

import android.content.Intent
import android.view.View
import android.widget.EditText
import com.ixmetor.albelor.AppRun
import com.ixmetor.albelor.R
import com.ixmetor.albelor.getAsUser
import com.ixmetor.albelor.host
import com.ixmetor.albelor.loggedIn
import com.ixmetor.albelor.navController
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/**
 * Job 21: a push names a third party's request to see Mario's balance and movements; he authorizes
 * it with the SMS code (a wrong code is refused) or refuses it, and the backend records the decision.
 */
@RunWith(RobolectricTestRunner::class)
class Psd2JobTest {
    private var run: AppRun? = null

    @After
    fun stop() {
        run?.stop()
        UserSession.clearSession()
    }

    /** The user taps the push: Android hands its intent to the running activity. */
    private fun AppRun.push(psd2TxId: String, tppName: String = "Conti Facili", type: String = "AISP_LIST_BALANCE"): AppRun {
        val push = Intent(host, host.javaClass).putExtra("psd2TxId", psd2TxId)
            .putExtra("tppName", tppName).putExtra("psd2type", type)
        android.app.Activity::class.java.getDeclaredMethod("onNewIntent", Intent::class.java)
            .apply { isAccessible = true }.invoke(host, push)
        return settle(5)
    }

    private fun AppRun.status(psd2TxId: String = "PSD2-7001") =
        getAsUser("vertical/acme/sm/psd2/transaction/1.0.0/$psd2TxId").asJsonObject.get("status").asString

    private fun AppRun.tap(id: Int) = host.findViewById<View>(id).performClick().also { settle(5) }

    private fun AppRun.authorize(code: String) {
        host.findViewById<EditText>(R.id.sca_code).setText(code)
        tap(R.id.sca_confirm)
    }

    private fun openRequest(): AppRun {
        val run = loggedIn().also { run = it }.push("PSD2-7001")
        assertEquals(R.id.psd2AispAuthorizationFragment, run.navController.currentDestination?.id)
        assertTrue(run.texts().toString(), run.texts().any { it.startsWith("Conti Facili chiede di accedere") })
        return run
    }

    @Test
    fun requestAuthorizedWithTheSmsCodeIsRecorded() {
        val run = openRequest()
        run.tap(R.id.psd2_aisp_authorize_button)
        assertEquals(R.id.psd2ScaAuthorizationFragment, run.navController.currentDestination?.id)
        val code = run.backend!!.messages().last().substringAfterLast(' ')
        run.authorize(if (code == "111111") "222222" else "111111")
        assertEquals(R.id.psd2ScaAuthorizationFragment, run.navController.currentDestination?.id)
        assertEquals("PENDING", run.status())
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
        run.dialog!!.findViewById<View>(R.id.primary_button).performClick()
        run.settle(5)
        assertEquals(R.id.psd2NotAuthorizedFragment, run.navController.currentDestination?.id)
        assertEquals("NOT_AUTHORIZED", run.status())

        run.push("PSD2-9999")
        assertEquals(R.id.psd2AuthorizationFailedFragment, run.navController.currentDestination?.id)
        assertTrue(run.texts().toString(), run.texts().any { it.contains("autorizzare Conti Facili a vedere saldo e movimenti") })
    }

    @Test
    fun paymentAuthorizedWithTheSmsCodeIsMadeFromTheCard() {
        val run = loggedIn().also { run = it }.push("PSD2-7002", "Paga Subito", "PISP")
        assertEquals(R.id.psd2PispAuthorizationFragment, run.navController.currentDestination?.id)
        assertTrue(run.texts().toString(), run.texts().containsAll(listOf("Luce e Gas Srl", "40.00 EUR")))
        run.tap(R.id.psd2_authorize_button)
        run.authorize(run.backend!!.messages().last().substringAfterLast(' '))
        assertEquals(R.id.psd2AuthorizedFragment, run.navController.currentDestination?.id)
        assertEquals("AUTHORIZED", run.status("PSD2-7002"))
        assertEquals("210.00", run.getAsUser("vertical/acme/wrapper/ncp/balance/1.0.0/5001").asJsonObject.get("availableBalance").asString)
    }
}
