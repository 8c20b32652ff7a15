package o

import android.view.View
import android.widget.Button
import android.widget.CheckBox
import android.widget.TextView
import androidx.navigation.fragment.NavHostFragment
import com.ixmetor.albelor.AppRun
import com.ixmetor.albelor.R
import com.ixmetor.albelor.base.BaseActivity
import com.ixmetor.albelor.host
import com.ixmetor.albelor.logIn
import com.ixmetor.albelor.payPostalBill
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** Job 7: the contest check of a payment's transaction id at the backend, and the contest result screen that shows it. */
@RunWith(RobolectricTestRunner::class)
class ContestJobTest {
    private var run: AppRun? = null

    @After
    fun stop() {
        run?.stop()
        UserSession.clearSession()
    }

    /**
     * From the app's start, logged in: a bill paid by the prepaid card; its receipt (once its rating
     * popup is closed) offers the contest, whose button opens the contest screen with the payment's
     * transaction id; participating needs the privacy consent; with it the screen checks the id at
     * the backend and opens the result, which shows that the user takes part.
     */
    @Test
    fun aPaidTransactionTakesPartAndTheResultScreenSaysSo() {
        val run = AppRun().launch().settle().also { run = it }
        run.logIn("mario.rossi@example.com", "Password1")
        run.payPostalBill("12,50")
        run.host.onBackPressed()
        run.settle(2)
        val host = run.host
        val navHost = host.supportFragmentManager.findFragmentById(R.id.navHostFragment) as NavHostFragment
        assertEquals(R.id.receiptSummaryFragment, navHost.navController.currentDestination?.id)
        val offer = host.findViewById<Button>(R.id.contest_transaction_btn)
        assertEquals("PARTECIPA", offer.text.toString())
        offer.performClick()
        run.settle(3)
        assertEquals(R.id.contestFragment, navHost.navController.currentDestination?.id)
        val contest = navHost.childFragmentManager.primaryNavigationFragment!!.requireView()
        val participate = contest.findViewById<Button>(R.id.contest_btn_participate)
        assertEquals("PARTECIPA AL CONCORSO", participate.text.toString())
        participate.performClick()
        run.settle(3)
        assertEquals(View.VISIBLE, contest.findViewById<TextView>(R.id.contest_chk_alert).visibility)
        assertEquals(R.id.contestFragment, navHost.navController.currentDestination?.id)
        contest.findViewById<CheckBox>(R.id.contest_chk_privacy).performClick()
        participate.performClick()
        run.settle(5)
        assertEquals(R.id.contestResultFragment, navHost.navController.currentDestination?.id)
        val screen = navHost.childFragmentManager.primaryNavigationFragment!!.requireView()
        assertEquals("CONGRATULAZIONI!", screen.findViewById<TextView>(R.id.contest_result_success).text.toString())
        assertEquals("Stai partecipando al concorso", screen.findViewById<TextView>(R.id.contest_result_title).text.toString())
        assertEquals("Torna alla home", screen.findViewById<Button>(R.id.contest_btn_secondary).text.toString())
        assertEquals(ContestStatus.COMPLETED, ContestViewModel.instance.status)
    }

    /** A transaction out of the contest: the result screen offers a retry, at the backend, until the third attempt ends it. */
    @Test
    fun aTransactionOutOfTheContestGetsRetriesUntilTheThirdAttempt() {
        val run = AppRun().launch().settle().also { run = it }
        ExtrasBackend.logIn(backend = run.backend!!)
        ContestViewModel.instance.attemptCount = 0
        val host = run.screen as BaseActivity
        val navHost = host.supportFragmentManager.findFragmentById(R.id.navHostFragment) as NavHostFragment
        val contest = ContestViewModelProvider.get(host)
        contest.tid.value = "TID00000"
        contest.result.value = ContestResult.KO
        navHost.navController.navigate(R.id.contestResultFragment)
        run.settle(3)
        val screen = navHost.childFragmentManager.primaryNavigationFragment!!.requireView()
        val retry = screen.findViewById<Button>(R.id.contest_btn_primary)
        assertEquals("Riprova", retry.text.toString())
        retry.performClick()
        run.settle(5)
        assertEquals("Riprova", retry.text.toString())
        retry.performClick()
        run.settle(5)
        assertEquals("Torna al dettaglio", retry.text.toString())
        assertEquals(View.GONE, screen.findViewById<Button>(R.id.contest_btn_secondary).visibility)
        assertEquals(ContestStatus.ERROR, ContestViewModel.instance.status)
    }
}
