package o

import android.app.Application
import android.widget.Button
import androidx.fragment.app.FragmentActivity
import androidx.test.core.app.ApplicationProvider
import com.ixmetor.albelor.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLooper

/** Job 6: the rating popup is offered from the backend's rating config, then its "like" leads to the store. */
@RunWith(RobolectricTestRunner::class)
class RatingJobTest {

    @Test
    fun ratingConfigFromBackendOffersThePopupOnceUntilItsWaitIsOver() {
        ExtrasBackend.server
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
