package o

import android.view.View
import android.widget.CheckBox
import android.widget.TextView
import androidx.viewpager.widget.ViewPager
import com.ixmetor.albelor.AppRun
import com.ixmetor.albelor.R
import com.ixmetor.albelor.host
import com.ixmetor.albelor.navController
import com.ixmetor.albelor.logIn
import com.ixmetor.albelor.tapInDrawer
import com.ixmetor.albelor.openSearchResult
import com.ixmetor.albelor.tap
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** The first start shows the first-access tutorial; a page's "more info" tells of its feature; "don't show again" on the last page keeps the next start at home; assistance opens it again; the shoot & pay screen opens its own. */
@RunWith(RobolectricTestRunner::class)
class TutorialJobTest {
    private var run: AppRun? = null

    @After
    fun stop() {
        run?.stop()
    }

    @Test
    fun firstStartShowsTheTutorialUntilDismissedForGood() {
        val run = AppRun(tutorial = true).launch().settle().also { run = it }
        assertEquals(R.id.tutorialFragment, run.navController.currentDestination?.id)
        assertTrue(run.texts().toString(), run.texts().containsAll(listOf("La tua carta", "Scatta e paga", "Salta")))

        // the first page's "more info" opens the card's page, whose close goes back
        val pager = run.host.findViewById<ViewPager>(R.id.pager)
        (0 until pager.childCount).map { pager.getChildAt(it) }
            .first { it.findViewById<TextView>(R.id.infoTitle).text == "La tua carta" }
            .findViewById<View>(R.id.showMoreLabel).tap()
        run.settle(5)
        assertEquals(R.id.tutorialMoreInfo, run.navController.currentDestination?.id)
        assertTrue(run.texts().toString(), run.texts().containsAll(listOf("La tua carta", "Una carta prepagata con IBAN, da gestire tutta dall'app")))
        run.host.supportFragmentManager.primaryNavigationFragment!!.childFragmentManager.fragments.last().requireView()
            .findViewById<View>(R.id.toolbar_close).tap()
        run.settle(5)
        assertEquals(R.id.tutorialFragment, run.navController.currentDestination?.id)

        // the last page offers "don't show again"; ticked, "Salta" goes home and the next start stays there
        run.host.findViewById<ViewPager>(R.id.pager).currentItem = 4
        run.settle(2)
        val dontShow = run.host.findViewById<CheckBox>(R.id.sp_ck_tuorial_dont_show)
        assertEquals(View.VISIBLE, (dontShow.parent as View).visibility)
        dontShow.tap()
        run.host.findViewById<View>(R.id.tv_next_first_access_tutorial).tap()
        run.settle(5)
        assertEquals(R.id.homeFragment, run.navController.currentDestination?.id)

        run.launch().settle()
        assertEquals(R.id.homeFragment, run.navController.currentDestination?.id)

        // assistance's "Guarda il tutorial" opens it again over assistance, where "Salta" goes back
        run.tapInDrawer(R.id.menu_assistance)
        run.settle(5)
        run.host.findViewById<View>(R.id.header_action_title).tap()
        run.settle(5)
        assertEquals(R.id.tutorialFragment, run.navController.currentDestination?.id)
        run.host.findViewById<View>(R.id.tv_next_first_access_tutorial).tap()
        run.settle(5)
        assertEquals(R.id.assistanceFragment, run.navController.currentDestination?.id)
    }

    /** The shoot & pay screen's icon opens its tutorial, whose first page tells what to frame. */
    @Test
    fun shootAndPayIconOpensItsTutorial() {
        val run = AppRun().launch().settle().also { run = it }
        run.logIn("mario.rossi@example.com", "Password1")
        run.openSearchResult("Bollette")
        assertEquals(R.id.shootAndPayFragment, run.navController.currentDestination?.id)
        val icon = run.host.findViewById<View>(R.id.shot_and_pay_icon)
        icon.tap()
        run.settle(5)
        assertEquals(R.id.shotAndPayTutorialFragment, run.navController.currentDestination?.id)
        assertTrue(run.texts().toString(), run.texts().contains("Inquadra il codice Data Matrix del bollettino"))
    }
}
