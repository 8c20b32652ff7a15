package o

import android.app.Activity
import android.content.Intent
import com.google.firebase.messaging.RemoteMessage
import com.google.zxing.BarcodeFormat
import com.google.zxing.MultiFormatWriter
import com.ixmetor.albelor.AppRun
import com.ixmetor.albelor.R
import com.ixmetor.albelor.host
import com.ixmetor.albelor.logIn
import com.ixmetor.albelor.navController
import com.ixmetor.albelor.services.MessagingService
import it.albelor.camerascanner.camera.CameraSource
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.rules.TemporaryFolder
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import java.io.File

/**
 * Job 52: a push's "archive your receipt" link opens the receipt scanner; the shop receipt's QR code
 * in front of the camera is looked up at the backend, and the receipt found is handed on.
 */
@RunWith(RobolectricTestRunner::class)
class DigitalReceiptJobTest {
    @get:Rule
    val folder = TemporaryFolder()

    private var run: AppRun? = null

    @After
    fun stop() {
        System.clearProperty(CameraSource.FRAME_PROPERTY)
        run?.stop()
    }

    /** Puts [code], drawn as a QR code, in front of the camera: a greyscale picture (PGM). */
    private fun showToCamera(code: String) {
        val matrix = MultiFormatWriter().encode(code, BarcodeFormat.QR_CODE, 400, 400)
        val file = File(folder.root, "frame.pgm")
        file.outputStream().use { out ->
            out.write("P5 ${matrix.width} ${matrix.height} 255\n".toByteArray())
            for (y in 0 until matrix.height) for (x in 0 until matrix.width) out.write(if (matrix[x, y]) 0 else 255)
        }
        System.setProperty(CameraSource.FRAME_PROPERTY, file.path)
    }

    /** The user taps a push whose landing is the app's "digitalreceipt" page. */
    private fun openScanner(): AppRun {
        val run = AppRun().launch().settle().also { run = it }
        run.logIn("mario.rossi@example.com", "Password1")
        val service = Robolectric.buildService(MessagingService::class.java).create().get()
        service.onMessageReceived(
            RemoteMessage.Builder("albelor@fcm.googleapis.com").setMessageId("m52")
                .addData("title", "Ricevute").addData("body", "Archivia la tua ricevuta")
                .addData("landing", "exampleapp://digitalreceipt").build()
        )
        run.settle(2)
        val manager = run.host.getSystemService(android.content.Context.NOTIFICATION_SERVICE) as android.app.NotificationManager
        val tapped = shadowOf(shadowOf(manager).allNotifications.last().contentIntent).savedIntent
        Activity::class.java.getDeclaredMethod("onNewIntent", Intent::class.java).apply { isAccessible = true }.invoke(run.host, tapped)
        run.settle(5)
        assertEquals(R.id.digitalReceiptFragment, run.navController.currentDestination?.id)
        assertTrue(run.texts().toString(), run.texts().contains("Inquadra il QR code stampato sulla ricevuta"))
        return run
    }

    @Test
    fun aScannedReceiptIsFoundAtTheBackend() {
        val run = openScanner()
        showToCamera("https://ricevute.example.com/r?tid=SHOPTID0001&val=35.50&date=20250430")
        run.settle(5)
        System.clearProperty(CameraSource.FRAME_PROPERTY)
        val found = ReceiptDataHolder.getInstance(run.host).digitalReceipt.value!!
        assertTrue(found.isFromQRScan)
        val receipt = found.transactionDetail!!
        assertEquals("SHOPTID0001", receipt.transactionGenericData.tidIxmetor)
        assertEquals(35.5f, receipt.transactionDetailAmounts.amount, 0.001f)
        assertEquals("302000000000055555", receipt.transactionPaymentDetails.paymentId)
        // the scanner closes: back where the push landed
        assertEquals(R.id.homeFragment, run.navController.currentDestination?.id)
    }

    @Test
    fun unreadableOrUnknownReceiptsAreRefused() {
        val run = openScanner()
        // a code with fewer than three fields is no receipt
        showToCamera("{SHOPTID0001,35.50}")
        run.settle(3)
        System.clearProperty(CameraSource.FRAME_PROPERTY)
        assertTrue(run.texts().toString(), run.texts().contains("Il QR code inquadrato non è quello di una ricevuta."))
        run.dialog!!.dismiss()
        run.settle(2)
        // a receipt whose amount is not the one paid is not found, and none is handed on
        showToCamera("{SHOPTID0001,35.00,30/04/2025}")
        run.settle(5)
        System.clearProperty(CameraSource.FRAME_PROPERTY)
        assertTrue(run.texts().toString(), run.texts().contains("Ricevuta non trovata: controlla codice, importo e data"))
        assertNull(ReceiptDataHolder.getInstance(run.host).digitalReceipt.value)
        assertEquals(R.id.digitalReceiptFragment, run.navController.currentDestination?.id)
    }
}
