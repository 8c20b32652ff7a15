package o

import android.app.DatePickerDialog
import android.content.DialogInterface
import android.view.View
import android.widget.EditText
import com.ixmetor.albelor.AppRun
import com.ixmetor.albelor.R
import com.ixmetor.albelor.host
import com.ixmetor.albelor.navController
import com.ixmetor.albelor.showToCamera
import com.ixmetor.albelor.atPushLanding
import com.ixmetor.albelor.tap
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowDialog

/**
 * A push's "archive your receipt" link opens the receipt scanner; the shop receipt's QR code
 * in front of the camera is looked up at the backend, and the receipt found is handed on.
 */
@RunWith(RobolectricTestRunner::class)
class DigitalReceiptJobTest {
    private var run: AppRun? = null

    @After
    fun stop() {
        run?.stop()
    }

    /** The user taps a push whose landing is the app's "digitalreceipt" page. */
    private fun openScanner(): AppRun {
        val run = AppRun().launch().settle().also { run = it }
            .atPushLanding("exampleapp://digitalreceipt", "Archivia la tua ricevuta", R.id.digitalReceiptFragment)
        assertTrue(run.texts().toString(), run.texts().contains("Inquadra il QR code stampato sulla ricevuta"))
        return run
    }

    @Test
    fun aScannedReceiptIsShownAndArchived() {
        val run = openScanner()
        run.showToCamera("https://ricevute.example.com/r?tid=SHOPTID0001&val=35.50&date=20250430")
        run.settle(5)
        // the scanner closes and the receipt found opens (under the rating popup it offers), archived at the backend
        assertShown(run)
        val archive = java.net.http.HttpClient.newHttpClient().send(java.net.http.HttpRequest.newBuilder(java.net.URI.create(run.backend!!.baseUrl()
            + "vertical/acme/wrapper/payments/1.0.0/1001")).header("Authorization", "Bearer " + TokenStore.getToken(ApiConstants.BEARER_USER_TOKEN)).build(),
            java.net.http.HttpResponse.BodyHandlers.ofString()).body()
        assertTrue(archive, archive.contains("SHOPTID0001"))
    }

    /** The shop receipt on the receipt screen: its code, date and figures. */
    private fun assertShown(run: AppRun) {
        if (run.navController.currentDestination?.id == R.id.ratingDialogFragment) run.host.onBackPressed()
        run.settle(2)
        assertEquals(R.id.receiptSummaryFragment, run.navController.currentDestination?.id)
        val texts = run.texts().map { it.replace('\u00A0', ' ') }
        assertTrue(texts.toString(), texts.containsAll(listOf("SHOPTID0001", "30/04/2025", "34,50 €", "1,00 €", "35,50 €")))
    }

    /** The scanner's footer opens the typed receipt; the date comes from its date picker. */
    private fun typeReceipt(run: AppRun, tid: String, amount: String, day: Int?) {
        if (run.navController.currentDestination?.id != R.id.manualReceiptFragment) {
            run.host.findViewById<View>(R.id.shot_pay_footer).tap()
            run.settle(3)
            assertEquals(R.id.manualReceiptFragment, run.navController.currentDestination?.id)
        }
        run.host.findViewById<EditText>(R.id.manual_receipt_tid).setText(tid)
        run.host.findViewById<EditText>(R.id.manual_receipt_amount).setText(amount)
        if (day != null) {
            run.host.findViewById<View>(R.id.manual_receipt_tiet_gg).tap()
            val picker = ShadowDialog.getLatestDialog() as DatePickerDialog
            picker.updateDate(2025, 3, day)
            picker.getButton(DialogInterface.BUTTON_POSITIVE).tap()
            run.settle(1)
        }
        run.host.findViewById<View>(R.id.manual_receipt_btn_conferma).tap()
        run.settle(5)
    }

    @Test
    fun aTypedReceiptIsShown() {
        val run = openScanner()
        typeReceipt(run, "SHOPTID0001", "35,50", 30)
        // the form and the scanner close, the receipt opens
        assertShown(run)
    }

    @Test
    fun typedReceiptsAreCheckedBeforeTheLookup() {
        val run = openScanner()
        typeReceipt(run, "", "", null)
        assertTrue(run.texts().toString(), run.texts().contains("Compila tutti i campi obbligatori"))
        run.dialog!!.dismiss()
        // a code shorter than ten characters is marked, and nothing is looked up
        typeReceipt(run, "SHOP01", "35.50", 30)
        assertEquals("Campo non valido", run.host.findViewById<FieldLayout>(R.id.manual_receipt_tid_container).error)
        // a day on which the receipt wasn't paid finds none
        typeReceipt(run, "SHOPTID0001", "35.50", 29)
        assertTrue(run.texts().toString(), run.texts().contains("Ricevuta non trovata: controlla codice, importo e data"))
        assertNull(ReceiptDataHolder.getInstance(run.host).digitalReceipt.value)
    }

    @Test
    fun unreadableOrUnknownReceiptsAreRefused() {
        val run = openScanner()
        // a code with fewer than three fields is no receipt
        run.showToCamera("{SHOPTID0001,35.50}")
        run.settle(3)
        assertTrue(run.texts().toString(), run.texts().contains("Il QR code inquadrato non è quello di una ricevuta."))
        run.dialog!!.dismiss()
        run.settle(2)
        // a receipt whose amount is not the one paid is not found, and none is handed on
        run.showToCamera("{SHOPTID0001,35.00,30/04/2025}")
        run.settle(5)
        assertTrue(run.texts().toString(), run.texts().contains("Ricevuta non trovata: controlla codice, importo e data"))
        assertNull(ReceiptDataHolder.getInstance(run.host).digitalReceipt.value)
        assertEquals(R.id.digitalReceiptFragment, run.navController.currentDestination?.id)
    }
}
