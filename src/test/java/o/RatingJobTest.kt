package o

import android.app.Application
import android.view.View
import android.widget.Button
import android.widget.EditText
import android.widget.TextView
import androidx.fragment.app.DialogFragment
import androidx.navigation.fragment.NavHostFragment
import androidx.test.core.app.ApplicationProvider
import com.ixmetor.albelor.AppRun
import com.ixmetor.albelor.R
import com.ixmetor.albelor.logIn
import com.ixmetor.albelor.payPostalBill
import com.ixmetor.albelor.base.BaseActivity
import com.ixmetor.albelor.tap
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** The rating popup; "don't like" leads to the feedback sheet, which sends the feedback; "like" leads to the store. */
@RunWith(RobolectricTestRunner::class)
class RatingJobTest {
    private var run: AppRun? = null

    @After
    fun stop() {
        run?.stop()
    }

    /** From the app's start, logged in: a bill paid, whose receipt offers the popup. */
    @Test
    fun ratingPopupLeadsToTheFeedbackSheetWhichSendsTheFeedback() {
        val run = AppRun().launch().settle().also { run = it }
        run.logIn("mario.rossi@example.com", "Password1")
        run.payPostalBill("12,50")
        val host = run.screen as BaseActivity
        val navHost = host.supportFragmentManager.findFragmentById(R.id.navHostFragment) as NavHostFragment
        assertEquals(R.id.ratingDialogFragment, navHost.navController.currentDestination?.id)

        val popup = navHost.childFragmentManager.fragments.last() as RatingDialogFragment
        popup.requireView().findViewById<Button>(R.id.bt_rating_I_dont_like_it).tap()
        run.settle(3)
        assertEquals(R.id.ratingFeedbackFragment, navHost.navController.currentDestination?.id)

        val sheet = navHost.childFragmentManager.fragments.last() as DialogFragment
        val view = sheet.requireView()
        view.findViewById<EditText>(R.id.et_rating_feedback).setText("Vorrei pagare anche il bollo della moto")
        view.findViewById<Button>(R.id.bt_rating_feedback_submit).tap()
        run.settle(5)
        // the sheet closes only once the backend took the feedback
        assertEquals(View.GONE, view.findViewById<TextView>(R.id.tv_rating_feedback_error_message).visibility)
        assertFalse(sheet.isAdded)
        assertEquals(R.id.receiptSummaryFragment, navHost.navController.currentDestination?.id)
    }

    /** From the app's start, logged in: a bill paid, whose receipt offers the popup; "like" closes it and opens the app's store page. */
    @Test
    fun likeClosesThePopupAndOpensTheStorePage() {
        val run = AppRun().launch().settle().also { run = it }
        run.logIn("mario.rossi@example.com", "Password1")
        run.payPostalBill("12,50")
        val navHost = (run.screen as BaseActivity).supportFragmentManager.findFragmentById(R.id.navHostFragment) as NavHostFragment
        val popup = navHost.childFragmentManager.fragments.last() as RatingDialogFragment
        popup.requireView().findViewById<Button>(R.id.bt_rating_I_like_it).tap()
        val store = shadowOf(ApplicationProvider.getApplicationContext<Application>()).nextStartedActivity
        assertTrue(store.dataString!!.startsWith("market://details?id="))
        run.settle(3)
        assertFalse(popup.isAdded)
        assertEquals(R.id.receiptSummaryFragment, navHost.navController.currentDestination?.id)
    }
}
