package o

import androidx.navigation.NavController
import androidx.navigation.NavDeepLinkRequest
import androidx.navigation.NavOptions
import com.ixmetor.albelor.AppRun
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/**
 * The payment partners: the start fills the registry from the backend's catalogue (config) and
 * payment partners, with the bill templates of BCGS1128.INI; a partner deep link opens the screen
 * of the partner that offers the service.
 */
@RunWith(RobolectricTestRunner::class)
class PartnerJobTest {
    private var run: AppRun? = null

    @After
    fun stop() {
        run?.stop()
    }

    @Test
    fun startFillsTheRegistryAndTheServiceLinkOpensItsPartner() {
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

        // albelor://...?service=201: the phone top-up partner's fast charge, with its name and the service
        val routes = ArrayList<String>()
        val navigator = Navigator.getInstance(run.screen)
        navigator.navController = object : NavController(run.screen) {
            override fun navigate(request: NavDeepLinkRequest, navOptions: NavOptions?, navigatorExtras: androidx.navigation.Navigator.Extras?) {
                routes.add(request.uri.toString())
            }
        }
        navigator.navigateFromParameters(mapOf(NavigationParameters.ParameterKey.SERVICE to "201"))
        navigator.navigateFromParameters(mapOf(NavigationParameters.ParameterKey.SERVICE to "999"))
        assertEquals(listOf("albelor://payment_section/fastCharge/TeleMobile/201"), routes)
    }
}
