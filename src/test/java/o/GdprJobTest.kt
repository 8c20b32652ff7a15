/*
 * Each test starts the app against a seeded backend, logs in, ticks consent boxes and confirms,
 * then reads the user's stored profile from the backend to check which consent ids were saved, and
 * in what order. The `run` field holds the current AppRun so that `stop` ends it after every test,
 * including one that failed.
 */
package o

import android.view.View
import android.widget.CheckBox
import com.google.gson.JsonParser
import com.ixmetor.albelor.AppRun
import com.ixmetor.albelor.R
import com.ixmetor.albelor.backendProfile
import com.ixmetor.albelor.host
import com.ixmetor.albelor.logIn
import com.ixmetor.albelor.navController
import com.ixmetor.albelor.openProfile
import com.ixmetor.albelor.tap
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import java.io.File
import java.nio.file.Files
import java.nio.file.Path

/** A user who has not given the privacy consents gets the consents screen at the login; the choice is saved. */
@RunWith(RobolectricTestRunner::class)
class GdprJobTest {
    /**
     * Set by every test through `also` as soon as the app is launched, so a failed assertion later
     * still leaves a run for `stop` to end.
     */
    private var run: AppRun? = null

    @After
    fun stop() {
        run?.stop()
    }

    /**
     * A non-null seed is a JSON file passed to AppRun in place of its usual backend data; null
     * keeps AppRun's own seed.
     */
    private fun consentsScreen(seed: Path? = null): AppRun {
        // a new process: no session
        UserSession.clearSession()
        val run = AppRun(seed).launch().settle().also { run = it }.logIn("giuseppe.bianchi@example.com", "Giuseppe90")
        // the profile is read before the screen opens
        repeat(10) { if (run.navController.currentDestination?.id != R.id.gdprFragment) run.settle(2) }
        return run
    }

    @Test
    fun consentsAreSavedAndTheLoginGoesOn() {
        val run = consentsScreen()
        assertEquals(R.id.gdprFragment, run.navController.currentDestination?.id)
        assertTrue(run.texts().contains("Consensi privacy"))
        run.host.findViewById<CheckBox>(R.id.gdpr_first_checkbox).tap()
        run.host.findViewById<CheckBox>(R.id.gdpr_third_checkbox).tap()
        run.host.findViewById<View>(R.id.gdpr_confirm_button).tap()
        run.settle()
        assertEquals(R.id.homeFragment, run.navController.currentDestination?.id)
        val profile = run.backendProfile(1003)
        assertTrue(profile.get("gdprCompleted").asBoolean)
        // The first and third boxes are saved as consent ids 7 and 9 on user 1003's profile.
        assertEquals(listOf(7, 9), profile.getAsJsonArray("termsAndConditions").map { it.asJsonObject.get("id").asInt })
    }

    @Test
    fun backDoesNotLeaveTheConsentsAndAnUntickedBoxIsNotSent() {
        val run = consentsScreen()
        // Back is pressed while the consents screen is open, and the next assertion checks that it
        // is still the current destination.
        run.host.onBackPressed()
        run.settle(2)
        assertEquals(R.id.gdprFragment, run.navController.currentDestination?.id)
        val box = run.host.findViewById<CheckBox>(R.id.gdpr_second_checkbox)
        // Tapping twice ticks and unticks the box, so the confirm sends an empty list, which size
        // 0 checks.
        box.tap()
        box.tap()
        run.host.findViewById<View>(R.id.gdpr_confirm_button).tap()
        run.settle()
        assertEquals(0, run.backendProfile(1003).getAsJsonArray("termsAndConditions").size())
    }

    @Test
    fun aConsentGivenBeforeStaysTickedAndSaved() {
        val seed = JsonParser.parseString(File("stubs/backend/seed.json").readText()).asJsonObject
        // Index 2 is giuseppe's seed entry; id 8, given earlier with its date, is added before the
        // app reads the profile.
        seed.getAsJsonArray("users")[2].asJsonObject.add("termsAndConditions", JsonParser.parseString("""[{"id":"8","acceptanceDate":"2024-01-10T09:00:00.000Z"}]"""))
        val run = consentsScreen(Files.createTempFile("seed", ".json").also { it.toFile().writeText(seed.toString()) })
        assertTrue(run.host.findViewById<CheckBox>(R.id.gdpr_second_checkbox).isChecked)
        run.host.findViewById<CheckBox>(R.id.gdpr_first_checkbox).tap()
        run.host.findViewById<View>(R.id.gdpr_confirm_button).tap()
        run.settle()
        val terms = run.backendProfile(1003).getAsJsonArray("termsAndConditions").map { it.asJsonObject }
        // The earlier consent stays first with its original date, and the newly ticked id 7
        // follows it.
        assertEquals(listOf(8, 7), terms.map { it.get("id").asInt })
        assertEquals("2024-01-10T09:00:00.000Z", terms[0].get("acceptanceDate").asString)
    }

    @Test
    fun theProfilesCommunicationsSaveTheConsentsOnLeaving() {
        UserSession.clearSession()
        val run = AppRun().launch().settle().also { run = it }.logIn("mario.rossi@example.com", "Password1")
        run.openProfile()
        run.host.findViewById<View>(R.id.clCommunication).tap()
        run.settle(5)
        assertEquals(R.id.communicationFragment, run.navController.currentDestination?.id)
        run.host.findViewById<CheckBox>(R.id.checkBox2).tap()
        run.host.onBackPressed()
        run.settle()
        // Leaving communications with back saves the ticked `checkBox2` as id 8 for user 1001.
        assertEquals(listOf(8), run.backendProfile(1001).getAsJsonArray("termsAndConditions").map { it.asJsonObject.get("id").asInt })
    }
}
