package o

import android.view.View
import android.widget.Button
import android.widget.TextView
import com.ixmetor.albelor.AppRun
import com.ixmetor.albelor.R
import com.ixmetor.albelor.host
import com.ixmetor.albelor.logIn
import com.ixmetor.albelor.navController
import com.ixmetor.albelor.payPostalBill
import com.ixmetor.albelor.shownScreen
import com.ixmetor.albelor.tap
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import java.io.File
import java.nio.file.Files

/** The contest check of a payment's transaction id at the backend, and the contest result screen that shows it. */
@RunWith(RobolectricTestRunner::class)
class ContestJobTest {
    private var run: AppRun? = null

    @After
    fun stop() {
        run?.stop()
        UserSession.clearSession()
    }

    private fun AppRun.tap(view: View, seconds: Int = 5) {
        view.tap()
        settle(seconds)
    }

    private fun text(id: Int) = run!!.shownScreen.findViewById<TextView>(id).text.toString()

    /** Logged in, a bill paid by the prepaid card; its receipt (once its rating popup is closed) offers the contest with [offer]; with the privacy consent, the contest's button sends the participation. */
    private fun AppRun.participate(offer: String): AppRun {
        logIn("mario.rossi@example.com", "Password1")
        payPostalBill("12,50")
        host.onBackPressed()
        settle(2)
        assertEquals(R.id.receiptSummaryFragment, navController.currentDestination?.id)
        enterContest(offer)
        val contest = shownScreen
        val participate = contest.findViewById<Button>(R.id.contest_btn_participate)
        assertEquals("PARTECIPA AL CONCORSO", participate.text.toString())
        tap(participate, 3)
        assertEquals(View.VISIBLE, contest.findViewById<TextView>(R.id.contest_chk_alert).visibility)
        assertEquals(R.id.contestFragment, navController.currentDestination?.id)
        tap(contest.findViewById(R.id.contest_chk_privacy), 1)
        tap(participate)
        assertEquals(R.id.contestResultFragment, navController.currentDestination?.id)
        return this
    }

    private fun AppRun.enterContest(offer: String) {
        val button = host.findViewById<Button>(R.id.contest_transaction_btn)
        assertEquals(offer, button.text.toString())
        tap(button, 3)
        assertEquals(R.id.contestFragment, navController.currentDestination?.id)
    }

    /** A paid transaction takes part: the result says so, its "Torna alla home" goes home. */
    @Test
    fun aPaidTransactionTakesPartAndTheResultScreenSaysSo() {
        val run = AppRun().launch().settle().also { run = it }
        run.participate("PARTECIPA")
        assertEquals("CONGRATULAZIONI!", text(R.id.contest_result_success))
        assertEquals("Stai partecipando al concorso", text(R.id.contest_result_title))
        assertEquals(16f, run.shownScreen.findViewById<TextView>(R.id.contest_result_description).textSize, 0.5f)
        val home = run.shownScreen.findViewById<Button>(R.id.contest_btn_secondary)
        assertEquals("Torna alla home", home.text.toString())
        run.tap(home)
        assertEquals(R.id.homeFragment, run.navController.currentDestination?.id)
    }

    /**
     * A closed contest refuses the payment: the receipt offers to go to the contest anyway, whose
     * result offers a retry at the backend until the third attempt ends it; "Torna al dettaglio"
     * pops back to the receipt, which shows.
     */
    @Test
    fun aRefusedTransactionGetsRetriesUntilTheThirdAttempt() {
        val seed = File("stubs/backend/seed.json").readText().replace("\"contest\":{\"active\":true}", "\"contest\":{\"active\":false}")
        val run = AppRun(Files.createTempFile("seed", ".json").also { it.toFile().writeText(seed) }).launch().settle().also { run = it }
        run.participate("VAI AL CONCORSO")
        val retry = run.shownScreen.findViewById<Button>(R.id.contest_btn_primary)
        assertEquals("Ci dispiace! \n Si è verificato un errore", text(R.id.contest_result_success))
        assertEquals("Riprova", retry.text.toString())
        run.tap(retry)
        assertEquals("Riprova", retry.text.toString())
        run.tap(retry)
        assertEquals("Torna al dettaglio", retry.text.toString())
        assertEquals(View.GONE, run.shownScreen.findViewById<Button>(R.id.contest_btn_secondary).visibility)
        run.tap(retry)
        assertEquals(R.id.receiptSummaryFragment, run.navController.currentDestination?.id)
    }
}
