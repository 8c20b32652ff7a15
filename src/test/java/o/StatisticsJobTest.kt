package o

import android.view.View
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView
import androidx.navigation.fragment.NavHostFragment
import androidx.recyclerview.widget.RecyclerView
import com.google.gson.JsonParser
import com.ixmetor.albelor.AppRun
import com.ixmetor.albelor.R
import com.ixmetor.albelor.base.BaseActivity
import java.net.URI
import java.net.http.HttpClient
import java.net.http.HttpRequest
import java.net.http.HttpResponse
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/**
 * Job 39: from the app's start, a logged-in user's "stats" link opens the statistics, which show the
 * backend's spending per category; the filters screen's period narrows them.
 */
@RunWith(RobolectricTestRunner::class)
class StatisticsJobTest {
    private var run: AppRun? = null

    @After
    fun stop() {
        run?.stop()
    }

    /** Starts the app and logs the seeded user in from the drawer (its device certified at the backend first). */
    private fun loggedIn(): BaseActivity {
        UserSession.clearSession()
        val run = AppRun().launch().settle().also { run = it }
        fun post(path: String, body: String, type: String) = HttpClient.newHttpClient().send(
            HttpRequest.newBuilder(URI.create(run.backend!!.baseUrl() + path)).header("Content-Type", type)
                .header("x-device-id", DeviceInfo.deviceId()).POST(HttpRequest.BodyPublishers.ofString(body)).build(),
            HttpResponse.BodyHandlers.ofString()
        ).body()
        val answer = post("platform/enabler/iam/token/1.0.0", "grant_type=password&username=mario.rossi@example.com&password=Password1", "application/x-www-form-urlencoded")
        val token = JsonParser.parseString(answer).asJsonObject.getAsJsonObject("error").get("token").asString
        post("vertical/acme/sm/device/certify/1.0.0", "{\"token\":\"$token\",\"otp\":\"${run.backend!!.messages().last().substringAfterLast(' ')}\"}", "application/json")
        val host = run.screen as BaseActivity
        host.findViewById<View>(R.id.menu_login_button).performClick()
        run.settle(5)
        host.findViewById<EditText>(R.id.login_username).setText("mario.rossi@example.com")
        host.findViewById<EditText>(R.id.login_password).setText("Password1")
        host.findViewById<View>(R.id.login_button).performClick()
        run.settle()
        return host
    }

    private fun rows(screen: View): List<String> {
        val list = screen.findViewById<RecyclerView>(R.id.rvCategories)
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY))
        list.layout(0, 0, 1080, 1920)
        return (0 until list.childCount).map {
            val row = list.getChildAt(it)
            row.findViewById<TextView>(R.id.statistic_name).text.toString() + " " + row.findViewById<TextView>(R.id.statistic_total_amount).text
        }
    }

    @Test
    fun statisticsShowTheSpendingPerCategoryAndFollowThePeriod() {
        val host = loggedIn()
        val navHost = host.supportFragmentManager.findFragmentById(R.id.navHostFragment) as NavHostFragment
        assertEquals(R.id.homeFragment, navHost.navController.currentDestination?.id)

        AspectRatioLegacyApi21Quirk.getInstance(host).openUrl("exampleapp://stats")
        run!!.settle(5)
        assertEquals(R.id.statistics, navHost.navController.currentDestination?.id)
        var screen = navHost.childFragmentManager.primaryNavigationFragment!!.requireView()
        // the seeded user's one payment: a 10 euro phone top-up
        assertEquals(listOf("Ricariche telefoniche -10,00"), rows(screen))
        // the row shows its category's icon (ic_category_2)
        assertTrue(screen.findViewById<RecyclerView>(R.id.rvCategories).getChildAt(0).findViewById<ImageView>(R.id.statistic_logo).drawable != null)
        assertEquals("10,00", screen.findViewById<TextView>(R.id.total_amount_value).text.toString())
        assertEquals("Tutti i mesi", screen.findViewById<TextView>(R.id.filter_txt).text.toString())

        // the toolbar's filter icon opens the periods; the last month holds no payment
        host.findViewById<ImageView>(R.id.toolbar_icon_right).performClick()
        run!!.settle(5)
        val filters = navHost.childFragmentManager.primaryNavigationFragment!!.requireView()
        assertEquals(false, filters.findViewById<View>(R.id.filters_apply_button).isEnabled)
        filters.findViewById<View>(R.id.filters_date_1_m).performClick()
        filters.findViewById<View>(R.id.filters_apply_button).performClick()
        run!!.settle(5)
        assertEquals(R.id.statistics, navHost.navController.currentDestination?.id)
        screen = navHost.childFragmentManager.primaryNavigationFragment!!.requireView()
        assertEquals("Ultimo mese", screen.findViewById<TextView>(R.id.filter_txt).text.toString())
        assertEquals(emptyList<String>(), rows(screen))
        assertEquals("0,00", screen.findViewById<TextView>(R.id.total_amount_value).text.toString())
    }
}
