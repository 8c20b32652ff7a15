/*
 * Tests the refund screens that a push opens. openRefundFromPush launches the app, logs Mario in
 * and taps a push whose landing is the given Screen's route, so each test begins on that refund
 * destination. From there, taps on views move the NavController. Assertions check the current
 * destination, the screen's texts, the intents sent to other apps and, for the shop refund, the
 * decoded QR image. The run field keeps the AppRun so that stop can shut it down and clear the
 * session after each test.
 */
package o

import android.content.Intent
import android.graphics.drawable.BitmapDrawable
import android.view.View
import android.widget.ImageView
import androidx.test.core.app.ApplicationProvider
import com.ixmetor.albelor.AppRun
import com.ixmetor.albelor.R
import com.ixmetor.albelor.host
import com.ixmetor.albelor.logIn
import com.ixmetor.albelor.navController
import com.ixmetor.albelor.tap
import com.ixmetor.albelor.tapPush
import com.google.zxing.BinaryBitmap
import com.google.zxing.RGBLuminanceSource
import com.google.zxing.common.HybridBinarizer
import com.google.zxing.qrcode.QRCodeReader
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** A push whose landing is a refund screen opens it for the logged-in customer; the IBAN refund ends on its feedback, the shop refund on its QR code. */
@RunWith(RobolectricTestRunner::class)
class RefundJobTest {
    private var run: AppRun? = null

    @After
    fun stop() {
        run?.stop()
        // Each test logs in, so the session is cleared for the next one.
        UserSession.clearSession()
    }

    /**
     * The landing defaults to the refund methods, and only the shop summary test passes another
     * screen.
     */
    private fun openRefundFromPush(landing: Screen = Screen.REFUND_METHOD): AppRun {
        val run = AppRun().launch().settle().also { run = it }
        run.logIn("mario.rossi@example.com", "Password1")
        // The push's landing is the route of the Screen passed in, with the text shown as the
        // push's message.
        run.tapPush(landing.route, "Richiedi il rimborso della tua carta")
        return run
    }

    @Test
    fun refundPushOpensTheMethodsGreetingTheCustomer() {
        val run = openRefundFromPush()
        assertEquals(R.id.refundMethodFragment, run.navController.currentDestination?.id)
        // describe() gives the screen's texts, with buttons labelled by a "[button] " prefix, as
        // the second check relies on.
        val texts = run.describe()
        assertTrue(texts.toString(), texts.any { it.startsWith("Ciao Mario Rossi") })
        assertTrue(texts.toString(), texts.contains("[button] Bonifico su IBAN"))

        run.host.findViewById<View>(R.id.italy_number).tap()
        // The application's shadow records the intent that the tap tried to start, so the dial
        // intent can be checked without a phone app.
        val dial = shadowOf(ApplicationProvider.getApplicationContext<android.app.Application>()).nextStartedActivity
        assertEquals(Intent.ACTION_DIAL, dial.action)
        assertEquals("tel:800000000", dial.data.toString())
    }

    @Test
    fun ibanRefundChecksTheIbanThenShowsItsFeedbackAndGoesHome() {
        val run = openRefundFromPush()
        run.host.findViewById<View>(R.id.transfer_card_btn).tap()
        run.settle()
        assertEquals(R.id.ibanRefundFragment, run.navController.currentDestination?.id)
        val iban = run.host.findViewById<FieldLayout>(R.id.iban_sti)
        // Confirming with the field still empty puts the "required" error on it and doesn't move
        // on.
        run.host.findViewById<View>(R.id.confirm_action).tap()
        assertEquals("Compila il campo", iban.error)
        // This IBAN, typed without spaces, is refused by the field check with "Campo non valido".
        iban.editText!!.setText("IT60X0542811101000000123457")
        run.host.findViewById<View>(R.id.confirm_action).tap()
        assertEquals("Campo non valido", iban.error)
        assertEquals(R.id.ibanRefundFragment, run.navController.currentDestination?.id)
        // The spaced IBAN passes the field check, which clears the error, but the screen stays
        // until the holder box is ticked.
        iban.editText!!.setText("IT60 X054 2811 1010 0000 0123 456")
        run.host.findViewById<View>(R.id.confirm_action).tap()
        run.settle(5)
        assertEquals(null, iban.error)
        // not yet marked as the account's holder: the refund waits for the box
        assertEquals(R.id.ibanRefundFragment, run.navController.currentDestination?.id)
        run.host.findViewById<View>(R.id.iban_checkbox).tap()
        run.host.findViewById<View>(R.id.confirm_action).tap()
        run.settle(5)
        assertEquals(R.id.ibanFeedbackFragment, run.navController.currentDestination?.id)
        // back is off on the feedback: only its button leaves, to home
        run.host.onBackPressedDispatcher.onBackPressed()
        assertEquals(R.id.ibanFeedbackFragment, run.navController.currentDestination?.id)
        run.host.findViewById<View>(R.id.iban_feedback_btn).tap()
        run.settle(5)
        assertEquals(R.id.homeFragment, run.navController.currentDestination?.id)
    }

    /** The live card's "Richiedila in app" (a new card, in the app): the card's offer and purchase. */
    @Test
    fun liveCardIsRequestedInTheApp() {
        val run = openRefundFromPush()
        run.host.findViewById<View>(R.id.banca_5_card_btn).tap()
        run.settle(3)
        assertEquals(R.id.requestLiveCardFragment, run.navController.currentDestination?.id)
        run.host.findViewById<View>(R.id.refund_request_card_app_btn).tap()
        run.settle(5)
        assertEquals(R.id.discoverCardFragment, run.navController.currentDestination?.id)
        // the card's offer, as the backend serves it
        val texts = run.texts()
        assertTrue(texts.toString(), texts.containsAll(listOf("La carta prepagata con IBAN", "Ricevi bonifici sul tuo IBAN", "[button] Richiedi la carta")))
    }

    @Test
    fun shopRefundSummaryShowsTheRefundQrCodeAndGoesHome() {
        val run = openRefundFromPush(Screen.REFUND_SHOP_SUMMARY)
        assertEquals(R.id.refundSummaryFragment, run.navController.currentDestination?.id)
        // The QR image is read from the ImageView's bitmap drawable; a different drawable type
        // would fail the cast.
        val qr = (run.host.findViewById<ImageView>(R.id.refund_qr).drawable as BitmapDrawable).bitmap
        // Copies the bitmap's ARGB pixels into an IntArray for ZXing's RGBLuminanceSource,
        // binarizes them and decodes them as a QR code; decode throws if no code is found, so
        // reaching the next line already proves a code is there.
        val code = QRCodeReader().decode(BinaryBitmap(HybridBinarizer(RGBLuminanceSource(qr.width, qr.height,
            IntArray(qr.width * qr.height).also { qr.getPixels(it, 0, qr.width, 0, 0, qr.width, qr.height) }))))
        assertTrue(code.text.isNotEmpty())
        run.host.findViewById<View>(R.id.go_home_button).tap()
        run.settle(5)
        assertEquals(R.id.homeFragment, run.navController.currentDestination?.id)
    }
}
