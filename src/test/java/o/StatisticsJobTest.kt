/*
 * Robolectric tests that log a user in, open the drawer's archive and tap its statistics button,
 * then read the category list as "name amount" strings. The first test applies the filters
 * screen's one-month period and expects every amount to fall to zero. The second test rewrites the
 * seed's first payment to 45 days ago, writes it to a temporary file handed to loggedIn, and opens
 * that category's month-by-month details. Views are always looked up again from the nav host's
 * primary fragment after navigating, and each list is measured and laid out before its children
 * are read.
 */
package o

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.navigation.fragment.NavHostFragment
import androidx.recyclerview.widget.RecyclerView
import com.ixmetor.albelor.AppRun
import com.ixmetor.albelor.R
import com.ixmetor.albelor.host
import com.ixmetor.albelor.loggedIn
import com.ixmetor.albelor.navController
import com.ixmetor.albelor.openFromDrawer
import com.ixmetor.albelor.shownScreen
import com.ixmetor.albelor.tap
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/**
 * From the app's start, a logged-in user's archive ("Archivio pagamenti") opens the statistics by its button, which show the
 * backend's spending per category; the filters screen's period narrows them.
 */
@RunWith(RobolectricTestRunner::class)
class StatisticsJobTest {
    /**
     * Set by openStatistics through `also`, so stop() can reach the run even when an assertion
     * fails.
     */
    private var run: AppRun? = null

    @After
    fun stop() {
        // The safe call skips stopping when login or launch failed before the field was set.
        run?.stop()
    }

    private fun rows(screen: View): List<String> {
        val list = screen.findViewById<RecyclerView>(R.id.rvCategories)
        // Measuring and laying out at 1080x1920 makes the RecyclerView create its row views;
        // childCount then covers only the rows placed in that area.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY))
        list.layout(0, 0, 1080, 1920)
        return (0 until list.childCount).map {
            val row = list.getChildAt(it)
            // Name and amount are joined with one space, for example "Ricariche" and "-10,00" give
            // "Ricariche -10,00".
            row.findViewById<TextView>(R.id.statistic_name).text.toString() + " " + row.findViewById<TextView>(R.id.statistic_total_amount).text
        }
    }

    /** Logs mario in (the backend from [seed]), opens the drawer's archive and taps its statistics button. */
    private fun openStatistics(seed: java.nio.file.Path? = null): View {
        // The run is stored in the field at once, so the tests and stop() can reach it.
        val run = loggedIn(seed).also { run = it }
        run.openFromDrawer(R.string.menu_movements_archive)
        val button = run.host.findViewById<View>(R.id.btn_statistics)
        button.tap()
        run.settle(5)
        // The statistics destination must be current before the returned screen is used.
        assertEquals(R.id.statistics, run.navController.currentDestination?.id)
        return run.shownScreen
    }

    @Test
    fun statisticsShowTheSpendingPerCategoryAndFollowThePeriod() {
        // `var` because the statistics view is looked up again after returning from the filters
        // screen.
        var screen = openStatistics()
        val run = run!!
        val host = run.host
        // Kept to reach the shown fragment after each navigation, since shownScreen is read only
        // once in openStatistics.
        val navHost = host.supportFragmentManager.findFragmentById(R.id.navHostFragment) as NavHostFragment
        // every category in the list's order; the seeded user's one payment: a 10 euro phone top-up
        assertEquals(listOf("Bollette 0,00", "Ricariche -10,00", "Pubblica Amministrazione 0,00", "Bollo auto 0,00", "Carte regalo 0,00"), rows(screen))
        // the row shows its category's icon (ic_category_9)
        assertTrue(screen.findViewById<RecyclerView>(R.id.rvCategories).getChildAt(1).findViewById<ImageView>(R.id.statistic_logo).drawable != null)
        // The total shows the spent amount without the minus sign that the category row carries.
        assertEquals("10,00", screen.findViewById<TextView>(R.id.total_amount_value).text.toString())
        assertEquals("Tutti i mesi", screen.findViewById<TextView>(R.id.filter_txt).text.toString())

        // the toolbar's filter icon opens the periods; the last month holds no payment
        assertEquals(View.VISIBLE, host.findViewById<ImageView>(R.id.toolbar_icon_right).visibility)
        host.findViewById<ImageView>(R.id.toolbar_icon_right).tap()
        run.settle(5)
        val filters = navHost.childFragmentManager.primaryNavigationFragment!!.requireView()
        // Apply stays disabled until a period is chosen.
        assertEquals(false, filters.findViewById<View>(R.id.filters_apply_button).isEnabled)
        filters.findViewById<View>(R.id.filters_date_1_m).tap()
        // Applying the period returns to statistics, as the next assertion checks.
        filters.findViewById<View>(R.id.filters_apply_button).tap()
        run.settle(5)
        assertEquals(R.id.statistics, navHost.navController.currentDestination?.id)
        // Looked up again so the assertions read the view now shown rather than the earlier
        // reference.
        screen = navHost.childFragmentManager.primaryNavigationFragment!!.requireView()
        assertEquals("Ultimo mese", screen.findViewById<TextView>(R.id.filter_txt).text.toString())
        assertEquals(listOf("Bollette 0,00", "Ricariche 0,00", "Pubblica Amministrazione 0,00", "Bollo auto 0,00", "Carte regalo 0,00"), rows(screen))
        assertEquals("0,00", screen.findViewById<TextView>(R.id.total_amount_value).text.toString())
    }

    @Test
    fun aCategoryRowOpensItsSpendingMonthByMonth() {
        // the seeded phone top-up made 45 days ago
        val seed = com.google.gson.JsonParser.parseString(String(java.nio.file.Files.readAllBytes(java.nio.file.Paths.get("stubs/backend/seed.json")))).asJsonObject
        val paid = java.time.Instant.now().minus(java.time.Duration.ofDays(45))
        // The date is stored as epoch seconds on the first entry of the seed's payments array.
        seed.getAsJsonArray("payments")[0].asJsonObject.addProperty("transactionDate", paid.epochSecond)
        // The changed seed goes to a temporary file, whose path openStatistics passes on to
        // loggedIn.
        val file = java.nio.file.Files.createTempFile("seed", ".json").also { java.nio.file.Files.write(it, seed.toString().toByteArray()) }
        val screen = openStatistics(file)
        val run = run!!
        val navHost = run.host.supportFragmentManager.findFragmentById(R.id.navHostFragment) as NavHostFragment
        // Index 1 is "Ricariche", the second category in the list's order that the first test
        // checks.
        assertEquals("Ricariche -10,00", rows(screen)[1])

        // a tap on the category opens its details: the total and the months of the last two years
        screen.findViewById<RecyclerView>(R.id.rvCategories).getChildAt(1).tap()
        run.settle(5)
        assertEquals(R.id.statisticsDetailsFragment, navHost.navController.currentDestination?.id)
        val details = navHost.childFragmentManager.primaryNavigationFragment!!.requireView()
        assertEquals("10,00", details.findViewById<TextView>(R.id.total_amount_value).text.toString())
        val months = details.findViewById<RecyclerView>(R.id.rvMonths)
        months.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY))
        // Measured and laid out like the category list, so its month rows exist before they are
        // read.
        months.layout(0, 0, 1080, 1920)
        // The expected label is the payment instant formatted in the Italian locale: an
        // abbreviated month name and a four-digit year.
        val month = java.text.SimpleDateFormat("MMM yyyy", java.util.Locale.ITALY).format(java.util.Date.from(paid))
        // Exactly one month row is expected, holding the payment's month and its amount.
        assertEquals(listOf("$month -10,00"), (0 until months.childCount).map {
            months.getChildAt(it).findViewById<TextView>(R.id.details_month).text.toString() + " " + months.getChildAt(it).findViewById<TextView>(R.id.details_month_amount).text
        })
        // 24 header items are two years of twelve months each.
        assertEquals(24, details.findViewById<RecyclerView>(R.id.header_recycler).adapter!!.itemCount)
    }
}
