/*
 * Tests the phone number change from the personal data screen. phoneForm starts the app,
 * optionally on an edited seed, and opens the change form after checking the stored number. send
 * types the number twice and may accept the confirmation sheet, and confirmCode types a code and
 * accepts the sheet that follows. Results are checked both on screen and in the backend's profile
 * 1001. Codes are taken as the last word of the newest backend message.
 */
package o

import android.view.View
import android.widget.EditText
import com.google.android.material.textfield.TextInputLayout
import com.google.gson.JsonParser
import com.ixmetor.albelor.AppRun
import com.ixmetor.albelor.R
import com.ixmetor.albelor.backendProfile
import com.ixmetor.albelor.host
import com.ixmetor.albelor.navController
import com.ixmetor.albelor.openPersonalData
import com.ixmetor.albelor.tap
import com.ixmetor.albelor.typeOtp
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import java.nio.file.Files
import java.nio.file.Path
import java.nio.file.Paths

/**
 * The profile's personal data open from the drawer; a tap on the phone number opens its
 * change, the new number typed twice is sent, the code the backend sends to it confirms it.
 */
@RunWith(RobolectricTestRunner::class)
class ChangePhoneJobTest {
    private var run: AppRun? = null

    @After
    fun stop() {
        run?.stop()
    }

    /** Logs mario.rossi in, opens his personal data and the phone number's change. */
    private fun phoneForm(seed: Path? = null): AppRun {
        // Starts with no session, so each test logs in afresh.
        UserSession.clearSession()
        // Only the SCA test passes an edited seed; the other tests pass none.
        val run = AppRun(seed).launch().settle().also { run = it }
        run.openPersonalData()
        assertEquals(R.id.profileDataFragment, run.navController.currentDestination?.id)
        // The seeded number in international form, which the typed changes below lack.
        assertEquals("+393331234567", run.host.findViewById<EditText>(R.id.profile_data_telephone_number_text).text.toString())
        run.host.findViewById<View>(R.id.profile_data_telephone_number_text).tap()
        run.settle(5)
        assertEquals(R.id.changePhoneNumberFragment, run.navController.currentDestination?.id)
        return run
    }

    /** Types [number] and its [repeat] and confirms; [confirm] also says yes to the confirmation sheet. */
    private fun send(run: AppRun, number: String, repeat: String, confirm: Boolean) {
        run.host.findViewById<EditText>(R.id.new_number).setText(number)
        run.host.findViewById<EditText>(R.id.repeat_new_number).setText(repeat)
        run.host.findViewById<View>(R.id.confirm_btn).tap()
        run.settle(5)
        // With confirm false the helper stops before the sheet, for inputs the form itself
        // refuses.
        if (confirm) {
            run.dialog!!.findViewById<View>(R.id.primary_button).tap()
            run.settle(5)
        }
    }

    /** Types [code] on the code step and says yes to the confirmation sheet that it asks first. */
    private fun confirmCode(run: AppRun, code: String) {
        // typeOtp fills the code; the sheet it brings up is accepted with the !! failing if none
        // appears.
        run.typeOtp(code)
        val yes = run.dialog!!.findViewById<View>(R.id.primary_button)
        yes.tap()
        run.settle(5)
    }

    @Test
    fun theNewNumberIsConfirmedWithItsSmsCode() {
        val run = phoneForm()
        send(run, "3391112222", "3391112222", true)
        assertEquals(R.id.changeCredentialsOtpFragment, run.navController.currentDestination?.id)
        val sms = run.backend!!.messages().last()
        assertTrue(sms.contains("3391112222"))
        // A code other than the sent one: 111111 if the SMS ends in 000000, otherwise 000000.
        confirmCode(run, if (sms.endsWith("000000")) "111111" else "000000")
        // The wrong code leaves the app on the code step with this error, even though its sheet
        // was accepted.
        assertEquals("Il codice inserito non è corretto", run.host.findViewById<android.widget.TextView>(R.id.otpErrorMessage).text.toString())
        // The right code is the last word of that same SMS.
        confirmCode(run, sms.substringAfterLast(' '))
        assertEquals(R.id.profileDataFragment, run.navController.currentDestination?.id)
        assertTrue(run.texts().contains("Numero modificato"))
        assertEquals("3391112222", run.host.findViewById<EditText>(R.id.profile_data_telephone_number_text).text.toString())
        // The backend stores the number exactly as typed, without the prefix the seed had.
        assertEquals("3391112222", run.backendProfile(1001).get("msisdn").asString)
    }

    /** With strong authentication enrolled, the change waits for the SCA code (o/ProfileChangeFragment.kt). */
    @Test
    fun anEnrolledAccountAuthorisesTheChangeWithTheScaCode() {
        // Copies the seed and marks its first user as SCA-enrolled; the copy goes to a temp file
        // that phoneForm starts the app on.
        val seed = JsonParser.parseString(String(Files.readAllBytes(Paths.get("stubs/backend/seed.json")))).asJsonObject
        seed.getAsJsonArray("users")[0].asJsonObject.addProperty("scaEnrolled", true)
        val run = phoneForm(Files.createTempFile("seed", ".json").also { Files.write(it, seed.toString().toByteArray()) })
        send(run, "3391112222", "3391112222", true)
        confirmCode(run, run.backend!!.messages().last().substringAfterLast(' '))
        // With enrolment, the correct OTP leads to the SCA screen instead of back to the data.
        assertEquals(R.id.profileChangeFragment, run.navController.currentDestination?.id)
        // Until the SCA code is given, the backend keeps the old number.
        assertEquals("+393331234567", run.backendProfile(1001).get("msisdn").asString)
        // The SCA code is again the newest message's last word.
        run.host.findViewById<EditText>(R.id.sca_code).setText(run.backend!!.messages().last().substringAfterLast(' '))
        run.host.findViewById<View>(R.id.sca_confirm).tap()
        run.settle(5)
        assertEquals(R.id.profileDataFragment, run.navController.currentDestination?.id)
        assertTrue(run.texts().contains("Numero modificato"))
        assertEquals("3391112222", run.backendProfile(1001).get("msisdn").asString)
    }

    @Test
    fun differentOrTakenNumbersStayOnTheForm() {
        val run = phoneForm()
        val field = run.host.findViewById<TextInputLayout>(R.id.new_number_container)
        // Mismatched repeat: refused on the form, and no sheet is shown.
        send(run, "3391112222", "3391112223", false)
        assertEquals("I numeri inseriti non coincidono", field.error?.toString())
        assertEquals(null, run.dialog)
        // laura.verdi's number: the backend refuses it
        send(run, "+393471112233", "+393471112233", true)
        // The backend's refusal keeps the form open with the field error, and the stored number
        // stays the same.
        assertEquals(R.id.changePhoneNumberFragment, run.navController.currentDestination?.id)
        assertEquals("Numero già associato a un altro account", field.error?.toString())
        assertEquals("+393331234567", run.backendProfile(1001).get("msisdn").asString)
    }
}
