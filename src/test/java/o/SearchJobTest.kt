/*
 * Robolectric tests that launch the app with AppRun, tap home's search box and compare the search
 * screen's RecyclerView rows with expected labels, first with nothing typed and then after text is
 * set in the toolbar's EditText. Each test stores its AppRun in the shared field, so the @After
 * method stops it even when an assertion fails midway. The settle calls between actions let
 * pending work and navigation finish before views are read. The rows helper turns the list's
 * laid-out children into their description texts.
 */
package o

import android.view.View
import android.widget.EditText
import android.widget.TextView
import androidx.navigation.fragment.NavHostFragment
import androidx.recyclerview.widget.RecyclerView
import com.ixmetor.albelor.AppRun
import com.ixmetor.albelor.R
import com.ixmetor.albelor.base.BaseActivity
import com.ixmetor.albelor.tap
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** From the app's start, home's search opens the search screen, which lists the backend's results, asks it for the typed text and narrows its answer by the keywords. */
@RunWith(RobolectricTestRunner::class)
class SearchJobTest {
    /**
     * Null until a test launches the app; set through `also` right after launch, before any
     * assertion can throw.
     */
    private var run: AppRun? = null

    @After
    fun stop() {
        // The safe call skips stopping when launch itself failed and the field was never set.
        run?.stop()
    }

    private fun rows(list: RecyclerView): List<String> {
        // A RecyclerView creates its child views only once measured and laid out, so without these
        // two steps childCount could be 0; childCount then counts only the rows placed within
        // 1080x1920.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY))
        list.layout(0, 0, 1080, 1920)
        return (0 until list.childCount).map { list.getChildAt(it).findViewById<TextView>(R.id.frequent_search_item_description).text.toString() }
    }

    @Test
    fun searchFromHomeShowsTheBackendResultsAndNarrowsThem() {
        // `also` writes the local run into the field so stop() can reach it.
        val run = AppRun().launch().settle().also { run = it }
        val host = run.screen as BaseActivity
        host.findViewById<View>(R.id.home_search_box).tap()
        run.settle(5)
        val navHost = host.supportFragmentManager.findFragmentById(R.id.navHostFragment) as NavHostFragment
        assertEquals(R.id.searchFragment, navHost.navController.currentDestination?.id)

        // The primary navigation fragment is the destination now shown; `!!` fails the test if
        // there is none.
        val screen = navHost.childFragmentManager.primaryNavigationFragment!!.requireView()
        val list = screen.findViewById<RecyclerView>(R.id.fragment_search_recycler)
        assertEquals(listOf("Bollette", "Ricarica telefonica", "pagoPA", "Bollo auto", "Carte regalo"), rows(list))

        // three letters ask the backend, more narrow its answer by every typed keyword
        val input = screen.findViewById<EditText>(R.id.toolbar_search_view)
        input.setText("bol")
        run.settle(5)
        // "bol" keeps the two labels that start with it and drops "pagoPA", "Ricarica telefonica"
        // and "Carte regalo".
        assertEquals(listOf("Bollette", "Bollo auto"), rows(list))
        input.setText("bol/AUTO")
        run.settle(2)
        // "AUTO" in upper case still keeps "Bollo auto", so the keyword match ignores case.
        assertEquals(listOf("Bollo auto"), rows(list))
    }

    /** Keywords typed before the backend answers the three letters still narrow its answer. */
    @Test
    fun lateAnswerIsNarrowedByTheTextTypedSince() {
        val run = AppRun().launch().settle().also { run = it }
        val host = run.screen as BaseActivity
        host.findViewById<View>(R.id.home_search_box).tap()
        run.settle(5)
        val screen = (host.supportFragmentManager.findFragmentById(R.id.navHostFragment) as NavHostFragment).childFragmentManager.primaryNavigationFragment!!.requireView()
        val input = screen.findViewById<EditText>(R.id.toolbar_search_view)
        input.setText("bol")
        // With no settle between the two setText calls, the longer text is already in the field
        // when the answer for "bol" arrives.
        input.setText("bol/AUTO")
        run.settle(5)
        assertEquals(listOf("Bollo auto"), rows(screen.findViewById(R.id.fragment_search_recycler)))
    }
}
