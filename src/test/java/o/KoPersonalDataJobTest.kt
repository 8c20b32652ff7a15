package o

import android.view.View
import android.widget.TextView
import com.ixmetor.albelor.AppRun
import com.ixmetor.albelor.R
import com.ixmetor.albelor.host
import com.ixmetor.albelor.navController
import com.ixmetor.albelor.tap
import it.albelor.base.controllers.LoaderController
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** The registry doesn't find the user's tax code, so the user types the personal data in and they are checked. */
@RunWith(RobolectricTestRunner::class)
class KoPersonalDataJobTest {
    private var run: AppRun? = null

    @After
    fun stop() {
        run?.stop()
    }

    private fun AppRun.type(vararg fields: Pair<Int, String>) {
        for ((id, text) in fields) host.findViewById<FieldLayout>(id).editText!!.setText(text)
        host.findViewById<View>(R.id.verifyButton).tap()
        settle(5)
    }

    @Test
    fun typedPersonalDataAreCheckedAgainstTheTaxCode() {
        val run = AppRun().launch().settle().also { run = it }
        run.startPurchase("franco.bruni@example.com", "Franco2024")
        assertEquals(R.id.onboardingKoPersonalDataFragment, run.navController.currentDestination?.id)

        // an empty field shows the form's error and sends nothing
        run.type(R.id.user_name_sti to "Franco", R.id.user_surname_sti to "Bruni")
        assertEquals(View.VISIBLE, run.host.findViewById<TextView>(R.id.fields_error_message1).visibility)

        // a birth date that the tax code doesn't hold is refused by the check
        run.type(R.id.user_fiscal_code_sti to "brnfnc85h15f205m", R.id.user_birth_date_sti to "16/06/1985")
        assertTrue(run.texts().toString(), run.texts().any { it.contains("I dati non corrispondono") })
        run.dialog?.dismiss()
        assertEquals("BRNFNC85H15F205M", run.host.findViewById<FieldLayout>(R.id.user_fiscal_code_sti).editText!!.text.toString())

        run.type(R.id.user_birth_date_sti to "15/06/1985")
        assertEquals(R.id.confirmPersonalDataFragment, run.navController.currentDestination?.id)
    }

    @Test
    fun aResidenceThatIsNotFoundOpensItsScreenWithoutTheLoader() {
        val run = AppRun().launch().settle().also { run = it }
        run.startPurchase("franco.bruni@example.com", "Franco2024")
        run.type(R.id.user_name_sti to "Franco", R.id.user_surname_sti to "Bruni", R.id.user_fiscal_code_sti to "BRNFNC85H15F205M", R.id.user_birth_date_sti to "15/06/1985")
        // franco's profile holds no street that the address check finds
        run.confirmStep()
        assertEquals(R.id.osKoAddressFragment, run.navController.currentDestination?.id)
        assertEquals(View.GONE, LoaderController.loaderView!!.visibility)
    }
}
