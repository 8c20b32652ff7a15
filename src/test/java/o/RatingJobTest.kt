package o

import android.app.Application
import android.view.View
import android.widget.Button
import android.widget.EditText
import android.widget.TextView
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentActivity
import androidx.navigation.fragment.NavHostFragment
import androidx.test.core.app.ApplicationProvider
import com.ixmetor.albelor.AppRun
import com.ixmetor.albelor.R
import com.ixmetor.albelor.base.BaseActivity
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLooper

/** Job 6: the rating popup is offered from the backend's rating config; "don't like" leads to the feedback sheet, which sends the feedback; "like" leads to the store. */
@RunWith(RobolectricTestRunner::class)
class RatingJobTest {
    private var run: AppRun? = null

    @After
    fun stop() {
        run?.stop()
    }

    /** From the app's start, as the receipt of a successful payment offers it. */
    @Test
    fun ratingPopupLeadsToTheFeedbackSheetWhichSendsTheFeedback() {
        val run = AppRun().launch().settle().also { run = it }
        ExtrasBackend.logIn(backend = run.backend!!)
        val host = run.screen as BaseActivity
        val navHost = host.supportFragmentManager.findFragmentById(R.id.navHostFragment) as NavHostFragment
        // what ReceiptSummaryFragment does once a payment went through
        RatingManager.trackLaunch(RatingManager.instance().value, host.application, host.packageName)
        RatingController().apply { onShowRating = ShowRatingCallback(navHost.childFragmentManager.primaryNavigationFragment!!) }.show()
        run.settle(5)
        assertEquals(R.id.ratingDialogFragment, navHost.navController.currentDestination?.id)

        val popup = navHost.childFragmentManager.fragments.last() as RatingDialogFragment
        popup.requireView().findViewById<Button>(R.id.bt_rating_I_dont_like_it).performClick()
        run.settle(3)
        assertEquals(R.id.ratingFeedbackFragment, navHost.navController.currentDestination?.id)

        val sheet = navHost.childFragmentManager.fragments.last() as DialogFragment
        val view = sheet.requireView()
        view.findViewById<EditText>(R.id.et_rating_feedback).setText("Vorrei pagare anche il bollo della moto")
        view.findViewById<Button>(R.id.bt_rating_feedback_submit).performClick()
        run.settle(5)
        // the sheet closes only once the backend took the feedback
        assertEquals(View.GONE, view.findViewById<TextView>(R.id.tv_rating_feedback_error_message).visibility)
        assertFalse(sheet.isAdded)
        assertEquals(R.id.homeFragment, navHost.navController.currentDestination?.id)
    }

    @Test
    fun ratingConfigFromBackendOffersThePopupOnceUntilItsWaitIsOver() {
        val backend = AppRun().also { run = it }.backend!!
        ExtrasBackend.logIn(backend = backend)
        InputValidator.instance().config = null
        val application = ApplicationProvider.getApplicationContext<Application>()
        RatingManager.trackLaunch(RatingManager.instance().value, application, application.packageName)
        val answers = ArrayList<Boolean>()
        val controller = RatingController().apply { onShowRating = { answers.add(it) } }
        controller.show()
        ExtrasBackend.await { answers.isNotEmpty() }
        // config "acmewallet": 3 times at most, 30 days apart; the app was installed long ago (Robolectric: at 0)
        assertEquals(3, InputValidator.instance().config!!.retry!!.number)
        assertEquals(listOf(true), answers)
        assertEquals(1, InputValidator.instance().popupShownCount)
        controller.show()
        assertEquals(listOf(true, false), answers)
    }

    @Test
    fun likeClosesThePopupAndOpensTheStorePage() {
        val activity = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        val popup = RatingDialogFragment()
        popup.show(activity.supportFragmentManager, "rating")
        ShadowLooper.idleMainLooper()
        popup.requireView().findViewById<Button>(R.id.bt_rating_I_like_it).performClick()
        ShadowLooper.idleMainLooper()
        assertFalse(popup.isAdded)
        val store = shadowOf(ApplicationProvider.getApplicationContext<Application>()).nextStartedActivity
        assertTrue(store.dataString!!.startsWith("market://details?id="))
    }
}
