package o

import android.app.Activity
import android.content.Intent
import android.graphics.Bitmap
import android.provider.MediaStore
import android.view.View
import android.widget.CheckBox
import android.widget.ListView
import com.google.gson.JsonObject
import com.google.gson.JsonParser
import com.ixmetor.albelor.AppRun
import com.ixmetor.albelor.R
import com.ixmetor.albelor.host
import com.ixmetor.albelor.logIn
import com.ixmetor.albelor.openFromDrawer
import com.ixmetor.albelor.tap
import it.ixritia.doccapturesdk.userInterfaces.DocCaptureSelection
import it.ixritia.doccapturesdk.R as DocCaptureR
import org.robolectric.Shadows.shadowOf
import java.net.URI
import java.net.http.HttpClient
import java.net.http.HttpRequest
import java.net.http.HttpResponse

// The onboarding's steps as a user takes them, shared by its job tests.

/** A call to the backend with the app's own user token: [body] is POSTed, without one it is a GET. */
fun AppRun.callAsUser(path: String, body: String? = null): JsonObject = JsonParser.parseString(HttpClient.newHttpClient().send(
    HttpRequest.newBuilder(URI.create(backend!!.baseUrl() + path))
        .header("Content-Type", "application/json")
        .header("Authorization", "Bearer " + TokenStore.getToken(ApiConstants.BEARER_USER_TOKEN))
        .let { if (body == null) it.GET() else it.POST(HttpRequest.BodyPublishers.ofString(body)) }.build(),
    HttpResponse.BodyHandlers.ofString()
).body()).asJsonObject

/** The user's onboarding on the backend (RETRIEVE_DIGITAL_ON_BOARDING). */
fun AppRun.retrieveOnboarding(): JsonObject =
    callAsUser("vertical/acme/sm/enrollment/obd/1.0.0", "{\"action\":\"RETRIEVE_DIGITAL_ON_BOARDING\"}").getAsJsonObject("result")

/** The card purchase's steps, as the seeded buyer, up to the personal-data screen. */
fun AppRun.startPurchase(user: String = "paolo.conti@example.com", password: String = "Paolo2024") {
    logIn(user, password)
    openFromDrawer(R.string.menu_card_dscover)
    host.findViewById<View>(R.id.discover_card_btn_primary).tap()
    settle(5)
    host.findViewById<View>(R.id.os_disambiguation_buy_card).tap()
    settle(5)
    host.findViewById<CheckBox>(R.id.os_doc_info_privacy_checkbox).tap()
    host.findViewById<View>(R.id.os_doc_info_confirm_button).tap()
    settle(5)
}

/** The personal data's and then the delivery address's "Conferma" (the card goes to the residence). */
fun AppRun.confirmStep() {
    host.findViewById<View>(R.id.confirmButton).tap()
    settle(5)
}

/** Opens the picker [box] and taps its option [label]. */
fun AppRun.choose(box: Int, label: String) {
    host.findViewById<View>(box).findViewById<View>(R.id.select_box_container).tap()
    settle(2)
    pick(label)
}

/** Taps the option [label] of the sheet of options on screen. */
fun AppRun.pick(label: String) {
    val sheet = (host.supportFragmentManager.findFragmentByTag("BSDFragment") as androidx.fragment.app.DialogFragment).dialog!!
    fun find(v: View): View? = if (v is android.widget.TextView && v.text.toString() == label) v
        else (v as? android.view.ViewGroup)?.let { g -> (0 until g.childCount).firstNotNullOfOrNull { find(g.getChildAt(it)) } }
    find(sheet.window!!.decorView)!!.tap()
    settle(2)
}

/** The income step's answers: an employee of 15,000 to 30,000 euro, "no" to the three questions; then its button. */
fun AppRun.answerIncome() {
    choose(R.id.income_information_what_profession_selectbox, "Lavoratore dipendente")
    choose(R.id.income_information_income_bracket_selectbox, "Da 15.000 a 30.000 €")
    for (id in listOf(R.id.radio_button_politically_exposed_person_no, R.id.radio_button_tax_residence_in_usa_no, R.id.radio_button_tax_residence_outside_italy_no))
        host.findViewById<View>(id).tap()
    host.findViewById<View>(R.id.income_information_btn_primary).tap()
    settle(5)
}

/** From the app's start to the document step's instructions. */
fun AppRun.reachDocumentStep(user: String = "paolo.conti@example.com", password: String = "Paolo2024") {
    startPurchase(user, password)
    confirmStep()
    confirmStep()
    answerIncome()
}

/** The document's capture screen takes each side through the camera, which answers with a photo. */
fun AppRun.photographSides(sides: Int) {
    val capture = screen as DocCaptureSelection
    repeat(sides) {
        capture.findViewById<View>(DocCaptureR.id.doc_capture_button).tap()
        val photo = Bitmap.createBitmap(64, 40, Bitmap.Config.ARGB_8888).apply { eraseColor(0xFF8899AA.toInt()) }
        shadowOf(capture).receiveResult(Intent(MediaStore.ACTION_IMAGE_CAPTURE), Activity.RESULT_OK, Intent().putExtra("data", photo))
    }
    settle(5)
}
