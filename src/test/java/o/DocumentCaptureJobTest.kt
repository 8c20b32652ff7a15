package o

import android.Manifest
import android.view.View
import androidx.test.core.app.ApplicationProvider
import com.ixmetor.albelor.AppRun
import com.ixmetor.albelor.R
import com.ixmetor.albelor.host
import com.ixmetor.albelor.navController
import com.ixmetor.albelor.tapInDrawer
import com.ixmetor.albelor.openFromDrawer
import com.ixmetor.albelor.openProfile
import com.ixmetor.albelor.tap
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** The user photographs the identity document, the recognition reads it and the user confirms what it read. */
@RunWith(RobolectricTestRunner::class)
class DocumentCaptureJobTest {
    private var run: AppRun? = null

    @After
    fun stop() {
        run?.stop()
    }

    /** The remote recognition of the onboarding in progress, on the backend. */
    private fun AppRun.recognitionStatus() = callAsUser(
        "vertical/acme/rrs/recognition/status/1.0.0/" + retrieveOnboarding().get("remoteRecognitionSessionId").asString + "/status"
    ).getAsJsonObject("result").getAsJsonObject("recognition").get("status").asString

    /** From the app's start to the choice of the document. */
    private fun AppRun.reachDocumentChoice(user: String = "paolo.conti@example.com", password: String = "Paolo2024") {
        reachDocumentStep(user, password)
        host.findViewById<View>(R.id.continueWithOcrButton).tap()
        settle(5)
    }

    @Test
    fun photographTheIdentityCardAndConfirmWhatWasRead() {
        val run = AppRun().launch().settle().also { run = it }
        run.reachDocumentChoice()
        assertEquals(R.id.osDocumentTypeFragment, run.navController.currentDestination?.id)

        // without the camera permission the step asks for it and captures nothing
        val electronicIdCard = run.host.findViewById<View>(R.id.os_scelta_documento_ci_elettronica)
        electronicIdCard.tap()
        run.settle(2)
        assertTrue(run.texts().containsAll(listOf("Accesso alla fotocamera", "[button] Apri le impostazioni")))
        assertSame(run.host, run.screen)
        run.dialog!!.dismiss()

        shadowOf(ApplicationProvider.getApplicationContext<android.app.Application>()).grantPermissions(Manifest.permission.CAMERA)
        electronicIdCard.tap()
        run.settle(5)
        // the capture screen speaks the app's language
        assertTrue(run.texts().containsAll(listOf("Carta d'identità elettronica", "Inquadra il fronte", "[button] Scatta la foto")))
        run.photographSides(2)

        // the recognition read the user's electronic identity card
        assertEquals(R.id.documentReviewFragment, run.navController.currentDestination?.id)
        assertTrue(run.texts().containsAll(listOf("Carta d'identità elettronica", "CA12345AB", "10/03/2021", "09/03/2031")))
        assertEquals("DOCUMENTS_OK", run.recognitionStatus())
    }

    /** A purchase left at the document step, resumed from the drawer after logging out and in: the document is read. */
    @Test
    fun aPurchaseResumedFromTheDrawerGoesOnToTheDocument() {
        val run = AppRun().launch().settle().also { run = it }
        run.reachDocumentStep()
        // the app closed and started again: the purchase is resumed from the drawer after the login
        UserSession.clearSession()
        run.launch().settle()
        run.tapInDrawer(R.id.menu_login_button)
        run.settle(5)
        run.host.findViewById<android.widget.EditText>(R.id.login_username).setText("paolo.conti@example.com")
        run.host.findViewById<android.widget.EditText>(R.id.login_password).setText("Paolo2024")
        run.host.findViewById<View>(R.id.login_button).tap()
        run.settle()
        run.openFromDrawer(R.string.menu_card_continue_purchasing)
        assertEquals(R.id.osOcrInstructions, run.navController.currentDestination?.id)
        run.host.findViewById<View>(R.id.continueWithOcrButton).tap()
        run.settle(5)
        shadowOf(ApplicationProvider.getApplicationContext<android.app.Application>()).grantPermissions(Manifest.permission.CAMERA)
        run.host.findViewById<View>(R.id.os_scelta_documento_ci_elettronica).tap()
        run.settle(5)
        run.photographSides(2)
        assertEquals(R.id.documentReviewFragment, run.navController.currentDestination?.id)
        assertTrue(run.texts().contains("CA12345AB"))
    }

    /** A document the user doesn't hold (a passport) can't be read: the error screen shows the photo, nothing is recognised. */
    @Test
    fun aDocumentTheRecognitionCantReadShowsItsErrorScreen() {
        val run = AppRun().launch().settle().also { run = it }
        run.reachDocumentChoice()
        shadowOf(ApplicationProvider.getApplicationContext<android.app.Application>()).grantPermissions(Manifest.permission.CAMERA)
        run.host.findViewById<View>(R.id.os_scelta_documento_passaporto).tap()
        run.settle(5)
        run.photographSides(1)
        assertEquals(R.id.ocrReadabilityErrorFragment, run.navController.currentDestination?.id)
        assertTrue(run.texts().containsAll(listOf("Non siamo riusciti a leggere il documento", "[button] Cambia documento")))
        assertEquals("CREATED", run.recognitionStatus())
    }

    /** A holder under 18 (Giulia) gets the underage screen, whose "Riprova più tardi" ends the purchase and goes home. */
    @Test
    fun anUnderageHolderEndsThePurchase() {
        val run = AppRun().launch().settle().also { run = it }
        run.reachDocumentChoice("giulia.romano@example.com", "Giulia2024")
        shadowOf(ApplicationProvider.getApplicationContext<android.app.Application>()).grantPermissions(Manifest.permission.CAMERA)
        run.host.findViewById<View>(R.id.os_scelta_documento_ci_elettronica).tap()
        run.settle(5)
        run.photographSides(2)
        assertEquals(R.id.ocrUserUnderageErrorFragment, run.navController.currentDestination?.id)
        assertTrue(run.texts().contains("Devi essere maggiorenne"))
        run.host.findViewById<View>(R.id.ocr_user_underage_exit_button).tap()
        run.settle(5)
        assertEquals(R.id.homeFragment, run.navController.currentDestination?.id)
        assertNull(run.callAsUser("vertical/acme/sm/enrollment/obd/1.0.0", "{\"action\":\"RETRIEVE_DIGITAL_ON_BOARDING\"}").get("result"))
    }
}
