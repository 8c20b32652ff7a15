package o

import android.view.View
import android.widget.TextView
import androidx.navigation.fragment.NavHostFragment
import androidx.recyclerview.widget.RecyclerView
import com.ixmetor.albelor.AppRun
import com.ixmetor.albelor.R
import com.ixmetor.albelor.base.BaseActivity
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** Job 47: from the app's start, home's search result "Ricarica telefonica" opens the fast charge screen. */
@RunWith(RobolectricTestRunner::class)
class FastChargeJobTest {
    private var run: AppRun? = null

    @After
    fun stop() {
        run?.stop()
    }

    @Test
    fun searchResultOpensTheFastChargeScreen() {
        val run = AppRun().launch().settle().also { run = it }
        val host = run.screen as BaseActivity
        host.findViewById<View>(R.id.home_search_box).performClick()
        run.settle(5)
        val navHost = host.supportFragmentManager.findFragmentById(R.id.navHostFragment) as NavHostFragment
        val list = navHost.childFragmentManager.primaryNavigationFragment!!.requireView()
            .findViewById<RecyclerView>(R.id.fragment_search_recycler)
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY))
        list.layout(0, 0, 1080, 1920)
        val row = (0 until list.childCount).map { list.getChildAt(it) }
            .first { it.findViewById<TextView>(R.id.frequent_search_item_description).text.toString() == "Ricarica telefonica" }
        row.performClick()
        run.settle(5)

        assertEquals(R.id.fastChargeFragment, navHost.navController.currentDestination?.id)
        val screen = navHost.childFragmentManager.primaryNavigationFragment!!.requireView()
        assertEquals(View.VISIBLE, screen.findViewById<View>(R.id.fast_charge_contact).visibility)
        assertEquals(View.VISIBLE, screen.findViewById<View>(R.id.fast_charge_operator_view).visibility)
    }
}
