package o

import android.view.View
import android.widget.EditText
import com.google.android.material.textfield.TextInputLayout
import com.ixmetor.albelor.AppRun
import com.ixmetor.albelor.R
import com.ixmetor.albelor.host
import com.ixmetor.albelor.navController
import com.ixmetor.albelor.showToCamera
import com.ixmetor.albelor.atPushLanding
import com.ixmetor.albelor.getAsUser
import com.ixmetor.albelor.payWithPrepaidCard
import com.ixmetor.albelor.toReceipt
import com.ixmetor.albelor.proceedToPaymentMethods
import com.ixmetor.albelor.tap
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/**
 * A push's link opens the public administration's page; its pagoPA card (through the
 * tutorial, the first time) opens the notice's scanner. The notice's QR code in front of the camera,
 * or the notice typed in, is verified by the backend and reaches the bill preview.
 */
@RunWith(RobolectricTestRunner::class)
class PagoPaJobTest {
    private var run: AppRun? = null

    @After
    fun stop() {
        run?.stop()
    }

    private fun openScanner(): AppRun {
        val run = AppRun().launch().settle().also { run = it }
            .atPushLanding("exampleapp://publicadministration", "Paga i tuoi avvisi pagoPA", R.id.publicAdministrationFragment)
        run.host.findViewById<View>(R.id.public_administration_pago_pa_card).tap()
        run.settle(3)
        // the tutorial's first page tells what to frame
        assertTrue(run.texts().toString(), run.texts().contains("Inquadra il codice QR dell'avviso pagoPA"))
        run.host.findViewById<View>(R.id.pago_pa_tutorial_done_b).tap()
        run.settle(5)
        assertEquals(R.id.pagoPaShotAndPayFragment, run.navController.currentDestination?.id)
        return run
    }

    private fun AppRun.assertBillPreview(amount: Double, notice: String) {
        assertEquals(texts().toString(), R.id.billPreviewFragment, navController.currentDestination?.id)
        val verified = PaymentViewModelProvider.get(host).billLiveData.value!!.paymentContainer!!.firstSellingVContainer!!.details!!.transactions!!.single()
        assertEquals(amount, verified.amount!!, 0.001)
        assertEquals(3010L, verified.productId)
        assertEquals(notice, verified.reference!!.code!!["paymentId"])
    }

    @Test
    fun aScannedNoticeReachesTheBillPreview() {
        val run = openScanner()
        assertTrue(run.texts().toString(), run.texts().contains("Inquadra il QR code o il codice a barre dell'avviso pagoPA"))
        run.showToCamera("PAGOPA|002|301000000000077777|80012345678|12000")
        run.settle(5)
        run.assertBillPreview(120.0, "301000000000077777")
    }

    @Test
    fun aNoticeWhoseAmountIsNoNumberIsRefused() {
        val run = openScanner()
        run.showToCamera("PAGOPA|002|301000000000077777|80012345678|12,00")
        run.settle(5)
        assertTrue(run.texts().toString(), run.texts().contains("Ops, si è verificato un errore"))
        assertEquals(R.id.pagoPaShotAndPayFragment, run.navController.currentDestination?.id)
    }

    /** The scanner's footer opens the typed notice; its fields are typed and sent. */
    private fun AppRun.typeNotice(notice: String, fiscalCode: String, amount: String) {
        if (navController.currentDestination?.id != R.id.manualPaymentPagoPaFragment) {
            host.findViewById<View>(R.id.manual_payment_button).tap()
            settle(3)
            assertEquals(R.id.manualPaymentPagoPaFragment, navController.currentDestination?.id)
        }
        host.findViewById<EditText>(R.id.manual_payment_pago_pa_first_field).setText(notice)
        host.findViewById<EditText>(R.id.manual_payment_pago_pa_second_field).setText(fiscalCode)
        host.findViewById<EditText>(R.id.manual_payment_pago_pa_third_field).setText(amount)
        host.findViewById<View>(R.id.manual_payment_pago_pa_continue).tap()
        settle(5)
    }

    /** A notice that the backend doesn't hold yet: the pagoPA partner's product is verified for its amount. */
    @Test
    fun aTypedNoticeReachesTheBillPreview() {
        val run = openScanner()
        run.typeNotice("301000000000088888", "80012345678", "75,50")
        run.assertBillPreview(75.5, "301000000000088888")
        // paid by the prepaid card: its receipt (under the rating popup), the card debited the notice and its fee
        run.proceedToPaymentMethods().payWithPrepaidCard().toReceipt()
        assertEquals("173.50", run.getAsUser("vertical/ixmetor/wrapper/ncp/balance/1.0.0/5001").asJsonObject.get("availableBalance").asString)
    }

    @Test
    fun typedNoticesAreCheckedAndAPaidOneIsRefused() {
        val run = openScanner()
        run.typeNotice("30100000", "80012345678", "120,00")
        assertEquals("Il codice avviso ha da 15 a 18 cifre", run.host.findViewById<TextInputLayout>(R.id.manual_payment_pago_pa_first_field_container).error?.toString())
        run.typeNotice("301000000000077777", "", "120,00")
        assertEquals("", run.host.findViewById<TextInputLayout>(R.id.manual_payment_pago_pa_first_field_container).error?.toString().orEmpty())
        assertEquals("Compila il campo", run.host.findViewById<TextInputLayout>(R.id.manual_payment_pago_pa_second_field_container).error?.toString())
        // a notice already paid: the backend refuses it, and the form stays
        run.typeNotice("302000000000099999", "80012345678", "61,30")
        assertTrue(run.texts().toString(), run.texts().contains("Bill already paid"))
        assertEquals(R.id.manualPaymentPagoPaFragment, run.navController.currentDestination?.id)
    }
}
