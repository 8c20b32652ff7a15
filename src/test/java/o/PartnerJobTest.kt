package o

import android.view.View
import android.widget.TextView
import androidx.navigation.NavController
import com.ixmetor.albelor.AppRun
import com.ixmetor.albelor.R
import com.ixmetor.albelor.host
import com.ixmetor.albelor.logIn
import com.ixmetor.albelor.navController
import com.ixmetor.albelor.rows
import com.ixmetor.albelor.tap
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/**
 * The payment partners: the start fills the registry from the backend's catalogue (config) and
 * payment partners, with the bill templates of BCGS1128.INI; a partner tapped in the list opens the screen
 * of the service it offers.
 */
@RunWith(RobolectricTestRunner::class)
class PartnerJobTest {
    private var run: AppRun? = null

    @After
    fun stop() {
        run?.stop()
    }

    @Test
    fun startFillsTheRegistryAndATappedPartnerOpensItsService() {
        val run = AppRun().launch().settle().also { run = it }
        val registry = PartnerRegistry.Instance

        // the catalogue's bill product, named by the payment partners, carries its bar-code template
        val bills = registry.findByProductId("1010")!!
        assertEquals("Luce e Gas Italia", bills.name)
        val template = bills.findByProductId("1010")!!.templateList!!.single()
        val barcode = "415" + "8020001123456" + "8020" + "302000000000012345" + "3902" + "004890"
        assertEquals("8020001", barcode.substring(template.startPartnerID, template.endPartnerID))
        assertEquals("302000000000012345", barcode.substring(template.startPaymentID, template.endPaymentID))
        assertEquals("004890", barcode.substring(template.startAmountID, template.endAmountID))

        // home's payment services list; a tap on a partner closes it, and the app opens the partner by its service
        run.logIn("mario.rossi@example.com", "Password1")
        run.host.findViewById<View>(R.id.home_services_button).tap()
        run.settle(5)
        val row = run.rows(R.id.recycler_fragment_list).first { it.findViewById<TextView>(R.id.item_recharge_tv_title).text.toString() == "TeleMobile" }
        row.tap()
        run.settle(5)
        // the phone top-up partner's fast charge, with its name and its service (201)
        assertEquals(R.id.fastChargeFragment, run.navController.currentDestination?.id)
        assertEquals("TeleMobile", run.host.findViewById<TextView>(R.id.fast_charge_operator).text.toString())
        // its amounts as the form lays them out, under one "Importo ricarica"
        assertEquals(listOf("Importo ricarica", "10,00", "20,00"), run.texts().filter { it in listOf("Importo ricarica", "10,00", "20,00") })
        assertEquals(android.net.Uri.parse("albelor://payment_section/fastCharge/TeleMobile/201"),
            run.navController.currentBackStackEntry?.arguments?.get(NavController.KEY_DEEP_LINK_INTENT).let { (it as android.content.Intent).data })
        // the list closed when the partner was picked: back returns home
        run.host.onBackPressed()
        run.settle(3)
        assertEquals(R.id.homeFragment, run.navController.currentDestination?.id)
    }

    @Test
    fun aPartnerWithProductsButNoServicesKeepsTheOthersInTheList() {
        PartnerRegistry.Instance.clear()
        val seed = java.io.File("stubs/backend/seed.json").readText().replace("\"services\":[{\"id\":\"269\",\"description\":\"Bollo auto\"}]", "\"services\":[]")
        val run = AppRun(java.nio.file.Files.createTempFile("seed", ".json").also { it.toFile().writeText(seed) }).launch().settle().also { run = it }
        run.logIn("mario.rossi@example.com", "Password1")
        run.host.findViewById<View>(R.id.home_services_button).tap()
        run.settle(5)
        val titles = run.rows(R.id.recycler_fragment_list).map { it.findViewById<TextView>(R.id.item_recharge_tv_title).text.toString() }
        assertTrue(titles.toString(), titles.contains("TeleMobile"))
    }
}
