package o

import android.view.View
import android.widget.EditText
import android.widget.TextView
import com.google.zxing.BarcodeFormat
import com.ixmetor.albelor.AppRun
import com.ixmetor.albelor.R
import com.ixmetor.albelor.host
import com.ixmetor.albelor.logIn
import com.ixmetor.albelor.navController
import com.ixmetor.albelor.getAsUser
import com.ixmetor.albelor.openSearchResult
import com.ixmetor.albelor.payWithPrepaidCard
import com.ixmetor.albelor.toReceipt
import com.ixmetor.albelor.proceedToPaymentMethods
import com.ixmetor.albelor.showToCamera
import com.ixmetor.albelor.tap
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/**
 * Home's search result "Bollette" opens the scan screen; the bill's GS1-128 code in front
 * of the camera is read, its partner and amount found, and the verified bill reaches the bill preview.
 */
@RunWith(RobolectricTestRunner::class)
class ShotAndPayJobTest {
    private var run: AppRun? = null

    @After
    fun stop() {
        run?.stop()
    }

    private fun openScan(): AppRun {
        val run = AppRun().launch().settle().also { run = it }
        run.logIn("mario.rossi@example.com", "Password1")
        run.openSearchResult("Bollette")
        assertEquals(R.id.shootAndPayFragment, run.navController.currentDestination?.id)
        return run
    }

    /** A bill code without an amount in front of the camera, then [amount] typed into the dialog that asks for it. */
    private fun typeTheMissingAmount(amount: String): AppRun {
        val run = openScan()
        run.showToCamera("415" + "8020001123456" + "8020" + "302000000000012345" + "3902" + "000000", BarcodeFormat.CODE_128, 640, 240)
        run.settle(3)
        val dialog = run.dialog!!
        dialog.findViewById<EditText>(R.id.add_amount_et).setText(amount)
        dialog.findViewById<View>(R.id.add_amount_continue).tap()
        run.settle(5)
        return run
    }

    @Test
    fun aScannedBillReachesTheBillPreview() {
        val run = openScan()
        assertEquals(true, run.texts().contains("Inquadra il codice a barre o il QR code del bollettino"))
        run.showToCamera("415" + "8020001123456" + "8020" + "302000000000012345" + "3902" + "004890", BarcodeFormat.CODE_128, 640, 240)
        run.settle(5)
        assertEquals(R.id.billPreviewFragment, run.navController.currentDestination?.id)
        val bill = PaymentViewModelProvider.get(run.host).billLiveData.value!!
        assertEquals(BillType.STANDARD_BILL, bill.billType)
        val verified = bill.paymentContainer!!.firstSellingVContainer!!.details!!.transactions!!.single()
        assertEquals(48.9, verified.amount!!, 0.001)
        assertEquals(1010L, verified.productId)
        assertEquals("302000000000012345", verified.reference!!.code!!["paymentId"])
        // the bill's fields under the labels that the backend serves, its amount in euros
        assertTrue(run.texts().toString(), run.texts().containsAll(listOf("Codice di pagamento", "Codice a barre", "Codice ente", "48,90")))
        // paid by the prepaid card: its receipt (under the rating popup), the card debited the bill and its fee
        run.proceedToPaymentMethods().payWithPrepaidCard().toReceipt()
        assertEquals("200.10", run.getAsUser("vertical/ixmetor/wrapper/ncp/balance/1.0.0/5001").asJsonObject.get("availableBalance").asString)
    }

    @Test
    fun aPaidBillIsRefusedInTheBackendsWords() {
        val run = openScan()
        run.showToCamera("415" + "8020001123456" + "8020" + "302000000000099999" + "3902" + "006130", BarcodeFormat.CODE_128, 640, 240)
        run.settle(5)
        assertEquals(true, run.texts().contains("Bill already paid"))
        assertEquals(R.id.shootAndPayFragment, run.navController.currentDestination?.id)
    }

    @Test
    fun aCodeWithoutAmountAsksForIt() {
        // typed into the dialog with the locale's decimal separator
        val run = typeTheMissingAmount("48,90")
        assertEquals(R.id.billPreviewFragment, run.navController.currentDestination?.id)
        val verified = PaymentViewModelProvider.get(run.host).billLiveData.value!!.paymentContainer!!.firstSellingVContainer!!.details!!.transactions!!.single()
        assertEquals(48.9, verified.amount!!, 0.001)
    }

    @Test
    fun aPostalCodeWithoutAmountAsksForIt() {
        val run = openScan()
        // a "37" postal code whose printed amount (its chars 21..25) is zero
        run.showToCamera("3701" + "12345678901234567" + "00000" + "0000", BarcodeFormat.ITF, 640, 240)
        run.settle(3)
        assertEquals("Conferma l'importo", run.dialog?.findViewById<TextView>(R.id.bottom_base_title)?.text?.toString())
    }

    @Test
    fun anAmountPastTheLimitIsRefused() {
        val run = typeTheMissingAmount("10000000000")
        assertEquals(R.id.shootAndPayFragment, run.navController.currentDestination?.id)
    }

    @Test
    fun aLoneDecimalSeparatorIsNoAmount() {
        val run = typeTheMissingAmount(",")
        assertTrue(run.texts().contains("L'importo deve essere maggiore di 0"))
        assertEquals(R.id.shootAndPayFragment, run.navController.currentDestination?.id)
    }
}
