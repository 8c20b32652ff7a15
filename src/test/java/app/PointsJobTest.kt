package app

import android.app.AlertDialog
import android.content.DialogInterface
import android.content.Intent
import android.content.pm.PackageManager
import android.location.LocationManager
import android.view.View
import android.widget.EditText
import android.widget.ListView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import androidx.test.core.app.ApplicationProvider
import com.google.gson.JsonParser
import com.ixmetor.albelor.AppRun
import com.ixmetor.albelor.R
import com.ixmetor.albelor.host
import com.ixmetor.albelor.navController
import com.ixmetor.albelor.openFromDrawer
import com.ixmetor.albelor.tap
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import java.io.File
import java.nio.file.Files
import java.nio.file.Path

/**
 * From the app's start, the drawer's "Punti" opens the points of sale. The user allows the
 * location but keeps the GPS off, so the points are searched around the app's default place (the
 * backend's store locator, nearest first); a point's details show its address and call it.
 */
@RunWith(RobolectricTestRunner::class)
class PointsJobTest {
    private var run: AppRun? = null

    @After
    fun stop() {
        run?.stop()
    }

    private val app get() = ApplicationProvider.getApplicationContext<android.app.Application>()

    /** Opens the points from the drawer, allows the location, keeps the GPS off: the list of the points near the default place. */
    private fun openPoints(seed: Path? = null): RecyclerView {
        shadowOf(app.getSystemService(LocationManager::class.java)).setProviderEnabled(LocationManager.GPS_PROVIDER, false)
        val run = AppRun(seed).launch().settle().also { run = it }
        run.openFromDrawer(R.string.menu_points)
        assertEquals(R.id.pointsTabFragment, run.navController.currentDestination?.id)

        // the app asks for the location: the user allows it
        val request = shadowOf(run.host).lastRequestedPermission
        assertTrue(request.requestedPermissions.contains("android.permission.ACCESS_FINE_LOCATION"))
        shadowOf(app).grantPermissions(*request.requestedPermissions)
        run.host.onRequestPermissionsResult(request.requestCode, request.requestedPermissions,
            IntArray(request.requestedPermissions.size) { PackageManager.PERMISSION_GRANTED })
        run.settle(5)
        // the GPS is off: the app offers to turn it on, the user says no
        (run.dialog as AlertDialog).getButton(DialogInterface.BUTTON_NEGATIVE).tap()
        run.settle(5)
        return run.host.findViewById(R.id.recyclerView)
    }

    @Test
    fun drawerPointsListsTheNearestPointsAndOpensTheirDetails() {
        val list = openPoints()
        val run = run!!
        assertEquals(listOf("Bar Stazione", "Tabaccheria Centrale", "Edicola Duomo"), names(list))

        list.findViewHolderForAdapterPosition(0)!!.itemView.tap()
        run.settle(5)
        assertEquals(R.id.pointsDetailFragment, run.navController.currentDestination?.id)
        assertEquals("Bar Stazione", run.host.findViewById<TextView>(R.id.info_point_name_tv).text.toString())
        assertEquals("Piazza dei Cinquecento, 1", run.host.findViewById<TextView>(R.id.info_point_address_tv).text.toString())
        assertEquals("00185 Roma", run.host.findViewById<TextView>(R.id.info_point_location_tv).text.toString())
        // the opening hours, under the timetable's arrow: Monday's morning and afternoon
        run.host.findViewById<View>(R.id.info_point_timetables_arrow).tap()
        val monday = listOf(R.id.info_point_monday_am, R.id.info_point_monday_pm).map { run.host.findViewById<TextView>(it) }
        assertTrue(monday[0].isShown)
        assertEquals("h. 06:00-14:00 h. 14:00-22:00", monday.joinToString(" ") { it.text.toString() })
        run.host.findViewById<View>(R.id.info_point_telephone_icon_iv).tap()
        val dial = shadowOf(app).nextStartedActivity
        assertEquals(Intent.ACTION_DIAL, dial.action)
        assertEquals("tel:0687654321", dial.data.toString())
    }

    /** From the list, opens the filter screen and chooses the one service offered for [typed]. */
    private fun chooseService(typed: String) {
        val run = run!!
        run.host.findViewById<View>(R.id.filter).tap()
        run.settle(5)
        assertEquals(R.id.pointsFilterFragment, run.navController.currentDestination?.id)
        run.host.findViewById<EditText>(R.id.advanced_search_services_data_et).setText(typed)
        run.settle(2)
        val services = run.host.findViewById<RecyclerView>(R.id.list_service_search)
        assertEquals(1, services.adapter!!.itemCount)
        services.findViewHolderForAdapterPosition(0)!!.itemView.tap()
        run.settle(2)
    }

    private val chosen get() = run!!.host.findViewById<RecyclerView>(R.id.filterRecycler)

    /** The list's filter opens the filter screen: a service typed and chosen keeps only the points that offer it. */
    @Test
    fun filterByServiceKeepsThePointsThatOfferIt() {
        openPoints()
        chooseService("prel")
        val run = run!!
        assertEquals("Prelievo contanti", chosen.findViewHolderForAdapterPosition(0)!!.itemView.findViewById<TextView>(R.id.filter_txt).text.toString())
        run.host.findViewById<View>(R.id.advanced_search_send_b).tap()
        run.settle(5)
        assertEquals(R.id.pointsTabFragment, run.navController.currentDestination?.id)
        assertEquals(listOf("Tabaccheria Centrale", "Edicola Duomo"), names(run.host.findViewById(R.id.recyclerView)))
    }

    /** A chosen service that is removed is offered again, and the search then asks for no service. */
    @Test
    fun removedServiceIsOfferedAgain() {
        openPoints()
        chooseService("prel")
        val run = run!!
        chosen.findViewHolderForAdapterPosition(0)!!.itemView.findViewById<View>(R.id.remove_item).tap()
        run.settle(2)
        assertEquals(0, chosen.adapter!!.itemCount)
        run.host.findViewById<EditText>(R.id.advanced_search_services_data_et).setText("contanti")
        run.settle(2)
        assertEquals(1, run.host.findViewById<RecyclerView>(R.id.list_service_search).adapter!!.itemCount)
        run.host.findViewById<View>(R.id.advanced_search_send_b).tap()
        run.settle(5)
        assertEquals(setOf("Bar Stazione", "Tabaccheria Centrale", "Edicola Duomo"), names(run.host.findViewById(R.id.recyclerView)).toSet())
    }

    private fun names(list: RecyclerView) = (0 until list.adapter!!.itemCount).map {
        (list.findViewHolderForAdapterPosition(it)!!.itemView.findViewById<TextView>(R.id.itemDescription)).text.toString()
    }

    /** A point whose phone is not all digits and that gives no e-mail can't be called or written to. */
    @Test
    fun detailsDisableTheContactsThatThePointLacks() {
        val seed = JsonParser.parseString(File("stubs/backend/seed.json").readText()).asJsonObject
        seed.getAsJsonArray("stores").map { it.asJsonObject }.first { it.get("codicePuntoVendita").asString == "PV002" }.apply {
            addProperty("telefono", "+39 06 8765")
            remove("email")
        }
        val file = Files.createTempFile("seed", ".json").also { it.toFile().writeText(seed.toString()) }
        val list = openPoints(file)
        list.findViewHolderForAdapterPosition(0)!!.itemView.tap()
        run!!.settle(5)
        assertEquals("Bar Stazione", run!!.host.findViewById<TextView>(R.id.info_point_name_tv).text.toString())
        assertFalse(run!!.host.findViewById<View>(R.id.info_point_telephone_icon_iv).isEnabled)
        assertFalse(run!!.host.findViewById<View>(R.id.info_point_write_icon_iv).isEnabled)
        assertTrue(run!!.host.findViewById<View>(R.id.info_point_nav_icon_iv).isEnabled)
    }
}
