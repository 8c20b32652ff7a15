package o

import android.Manifest
import android.app.Activity
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Rect
import android.provider.MediaStore
import android.view.View
import androidx.test.core.app.ApplicationProvider
import com.ixmetor.albelor.AppRun
import com.ixmetor.albelor.R
import com.ixmetor.albelor.host
import com.ixmetor.albelor.navController
import com.ixmetor.albelor.tap
import com.google.mlkit.common.internal.MlKitInitProvider
import com.google.mlkit.common.sdkinternal.MlKitContext
import com.google.mlkit.vision.face.Face
import com.google.mlkit.vision.face.FaceDetector
import it.ixritia.assistedSelfieSDK.userInterfaces.AssistedSelfieMainX
import it.ixritia.doccapturesdk.userInterfaces.DocCaptureSelection
import it.ixritia.assistedSelfieSDK.R as SelfieR
import it.ixritia.doccapturesdk.R as DocCaptureR
import org.junit.After
import org.junit.Before
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/**
 * After the document's review the user takes the selfie. The face detector is a stand-in (stubs/sdk) that
 * learns from the test what faces the camera's picture holds.
 */
@RunWith(RobolectricTestRunner::class)
class SelfieJobTest {
    private var run: AppRun? = null

    /** Each test starts the app afresh: no user from an earlier test in this JVM. */
    @Before
    fun freshStart() = UserSession.clearSession()

    @After
    fun stop() {
        run?.stop()
    }

    /** The camera app answers with a photo (of [colour]); the face detector learns the [faces] it holds. */
    private fun AppRun.photograph(screen: Activity, colour: Int = 0xFF8899AA.toInt(), faces: List<Face>? = null) {
        val photo = Bitmap.createBitmap(64, 40, Bitmap.Config.ARGB_8888).apply { eraseColor(colour) }
        faces?.let { FaceDetector.learn(photo, it) }
        shadowOf(screen).receiveResult(Intent(MediaStore.ACTION_IMAGE_CAPTURE), Activity.RESULT_OK, Intent().putExtra("data", photo))
        settle(5)
    }

    /** From the app's start through the document's review to the selfie screen, whose start opens the camera. */
    private fun reachSelfie(): AssistedSelfieMainX {
        val run = AppRun().launch().settle().also { run = it }
        // Android creates the manifest's content providers, as ML Kit's start; Robolectric leaves that to the test (once a JVM)
        try {
            MlKitContext.getInstance()
        } catch (notYet: IllegalStateException) {
            Robolectric.setupContentProvider(MlKitInitProvider::class.java, "com.ixmetor.albelor.mlkitinitprovider")
        }
        run.reachDocumentStep()
        run.host.findViewById<View>(R.id.continueWithOcrButton).tap()
        run.settle(5)
        shadowOf(ApplicationProvider.getApplicationContext<android.app.Application>()).grantPermissions(Manifest.permission.CAMERA)
        run.host.findViewById<View>(R.id.os_scelta_documento_ci_elettronica).tap()
        run.settle(5)
        repeat(2) {
            val capture = run.screen as DocCaptureSelection
            capture.findViewById<View>(DocCaptureR.id.doc_capture_button).tap()
            run.settle(5)
            run.photograph(capture)
        }
        run.host.findViewById<View>(R.id.confirmButton).tap()
        run.settle(5)

        // the review's "Conferma" confirmed the document and opened the selfie's instructions
        assertEquals(R.id.livenessInstructionsFragment, run.navController.currentDestination?.id)
        assertTrue(run.texts().containsAll(listOf("Scatta un selfie", "[button] Continua")))
        run.host.findViewById<View>(R.id.continueWithLivenessButton).tap()
        run.settle(5)

        // the selfie SDK's screen, in Italian, takes the picture through the camera
        val selfie = run.screen as AssistedSelfieMainX
        assertTrue(run.texts().containsAll(listOf("Premi Inizia per scattare il selfie", "[button] Inizia")))
        selfie.findViewById<View>(SelfieR.id.assisted_selfie_start_button).tap()
        run.settle(5)
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, run.sentOut.last().action)
        return selfie
    }

    private fun AppRun.recognitionStatus() = callAsUser("vertical/acme/rrs/recognition/status/1.0.0/" +
        retrieveOnboarding().get("remoteRecognitionSessionId").asString + "/status").getAsJsonObject("result").getAsJsonObject("recognition").get("status").asString

    @Test
    fun aSelfieWithoutAFaceIsTakenAgain() {
        val selfie = reachSelfie()
        val run = run!!
        run.photograph(selfie, 0xFF556677.toInt(), emptyList())

        // no face in the picture: the selfie screen says so and offers to take it again; nothing is uploaded
        assertEquals(selfie, run.screen)
        assertTrue(run.texts().containsAll(listOf("Nessun viso nel selfie", "Il viso deve essere ben visibile", "[button] Scatta di nuovo")))
        assertEquals("DATA_OK", run.recognitionStatus())
        run.sentOut.clear()
        selfie.findViewById<View>(SelfieR.id.assisted_selfie_start_button).tap()
        run.settle(5)
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, run.sentOut.single().action)
    }

    /** A selfie that holds one face is uploaded and the purchase goes on to the first top-up. */
    @Test
    fun aPassedSelfieIsUploadedAndThePurchaseGoesOnToTheTopUp() {
        val selfie = reachSelfie()
        val run = run!!
        run.photograph(selfie, 0xFFCC9988.toInt(), listOf(Face(Rect(16, 6, 48, 38), 0f, 0f, 0.9f, 0.9f, 0.1f)))

        assertEquals("COMPLETED", run.recognitionStatus())
        assertEquals("SYNCH_PAYMENT_PRE_AUTHORIZATION", run.retrieveOnboarding().getAsJsonArray("nextActions")[0].asString)
        assertEquals(R.id.rechargeFragment, run.navController.currentDestination?.id)
    }
}
