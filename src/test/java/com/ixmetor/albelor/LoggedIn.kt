package com.ixmetor.albelor

import android.view.View
import android.widget.EditText
import android.widget.ListView
import androidx.recyclerview.widget.RecyclerView
import androidx.navigation.fragment.NavHostFragment
import com.google.gson.JsonParser
import com.ixmetor.albelor.base.BaseActivity
import java.net.URI
import java.net.http.HttpClient
import java.net.http.HttpRequest
import java.net.http.HttpResponse
import java.nio.file.Path
import o.DeviceInfo
import o.MenuItems
import o.UserSession

/** The app's screen host and its navigation controller. */
val AppRun.host: BaseActivity get() = screen as BaseActivity

val AppRun.navController get() = (host.supportFragmentManager.findFragmentById(R.id.navHostFragment) as NavHostFragment).navController

/** Posts [body] to the backend as this device. */
fun AppRun.post(path: String, body: String, type: String = "application/json"): String = HttpClient.newHttpClient().send(
    HttpRequest.newBuilder(URI.create(backend!!.baseUrl() + path)).header("Content-Type", type)
        .header("x-device-id", DeviceInfo.deviceId()).POST(HttpRequest.BodyPublishers.ofString(body)).build(),
    HttpResponse.BodyHandlers.ofString()
).body()

/** The backend's answer to a password login of [user] from this device. */
fun AppRun.passwordLogin(user: String, password: String) =
    post("platform/enabler/iam/token/1.0.0", "grant_type=password&username=${java.net.URLEncoder.encode(user, "UTF-8")}&password=${java.net.URLEncoder.encode(password, "UTF-8")}", "application/x-www-form-urlencoded")

/** Certifies this device for [user], as done once with the SMS code the backend asks a new device for. */
fun AppRun.certifyDevice(user: String, password: String) {
    val token = JsonParser.parseString(passwordLogin(user, password)).asJsonObject.getAsJsonObject("error").get("token").asString
    post("vertical/acme/sm/device/certify/1.0.0", "{\"token\":\"$token\",\"otp\":\"${backend!!.messages().last().substringAfterLast(' ')}\"}")
}

/** Certifies this device for [user], then logs in from the drawer's login button; the app goes on in the same activity. */
fun AppRun.logIn(user: String, password: String): AppRun {
    certifyDevice(user, password)
    val host = host
    tapInDrawer(R.id.menu_login_button)
    host.findViewById<EditText>(R.id.login_username).setText(user)
    host.findViewById<EditText>(R.id.login_password).setText(password)
    host.findViewById<View>(R.id.login_button).tap()
    return settle().also { check(screen === host && !host.isFinishing) { "the login left its activity" } }
}

/** The user's profile at the backend, read with the app's user token. */
fun AppRun.backendProfile(userId: Int) = JsonParser.parseString(HttpClient.newHttpClient().send(
    HttpRequest.newBuilder(URI.create(backend!!.baseUrl() + "vertical/acme/sm/users/1.0.0/$userId"))
        .header("Authorization", "Bearer " + o.TokenStore.getToken(o.ApiConstants.BEARER_USER_TOKEN)).GET().build(),
    HttpResponse.BodyHandlers.ofString()
).body()).asJsonObject.getAsJsonObject("result")

/** Types [code] in the OTP screen's field and confirms it. */
fun AppRun.typeOtp(code: String): AppRun {
    (host.findViewById<android.view.ViewGroup>(R.id.otpEditTextContainer).getChildAt(0) as EditText).setText(code)
    host.findViewById<View>(R.id.bOTPConfirm).tap()
    return settle(5)
}

/** Starts the app on [seed] (the backend's own when null) with no session, and logs Mario in. */
fun loggedIn(seed: Path? = null): AppRun {
    UserSession.clearSession()
    return AppRun(seed).launch().settle().logIn("mario.rossi@example.com", "Password1")
}

/** Opens the drawer's entry [label] (its string) and gives the view of the screen that it opens. */
fun AppRun.openFromDrawer(label: Int): View {
    val menu = openDrawer().host.findViewById<ListView>(R.id.lvMenuItems)
    val position = (0 until menu.adapter.count).first { (menu.adapter.getItem(it) as MenuItems.MenuItem).label == label }
    menu.tapRow(position)
    settle(10).drawFrames()
    return shownScreen
}

/** The toolbar's menu icon, tapped, slides the drawer in: frames are drawn until it is open. */
fun AppRun.openDrawer(): AppRun {
    host.findViewById<View>(R.id.toolbar_hamburger_menu).tap()
    return drawFrames()
}

/** Taps the drawer's control [id] as a user does: the drawer opened, then the control; the drawer slides out. */
fun AppRun.tapInDrawer(id: Int): AppRun {
    openDrawer()
    // on a busy machine the start may still be loading what the drawer shows: the user waits for it
    repeat(10) { if (!host.findViewById<View>(id).isShown) settle(2).drawFrames() }
    host.findViewById<View>(id).tap()
    return settle(5).drawFrames()
}

/** Draws the screen's frames for a while, as the device does, so that its sliding views (the drawer) come to rest. */
fun AppRun.drawFrames(): AppRun = apply {
    repeat(5) {
        settle(1)
        host.window.decorView.draw(android.graphics.Canvas(android.graphics.Bitmap.createBitmap(1080, 1920, android.graphics.Bitmap.Config.ARGB_8888)))
    }
}

/** The view of the screen that the navigation host shows now. */
val AppRun.shownScreen: View get() = host.supportFragmentManager.findFragmentById(R.id.navHostFragment)!!.childFragmentManager.primaryNavigationFragment!!.requireView()

/** The rows of [list], laid out on a screen 1080 pixels wide and [height] high. */
fun rowsOf(list: RecyclerView, height: Int = 5000): List<View> {
    list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(height, View.MeasureSpec.EXACTLY))
    list.layout(0, 0, 1080, height)
    return (0 until list.childCount).map { list.getChildAt(it) }
}

/** Opens the profile as a user does: the drawer, then its user header. */
fun AppRun.openProfile(): AppRun {
    return tapInDrawer(R.id.menu_header_container_ext_logged)
}

/** Logs mario.rossi in and opens his personal data from the profile. */
fun AppRun.openPersonalData(): AppRun {
    logIn("mario.rossi@example.com", "Password1").openProfile()
    host.findViewById<View>(R.id.clPersonalData).tap()
    return settle(5)
}

/** The "result" of the backend's answer to a GET of [path] with the logged-in user's token (or the app's token of [scheme]). */
fun AppRun.getAsUser(path: String, scheme: o.ApiConstants = o.ApiConstants.BEARER_USER_TOKEN): com.google.gson.JsonElement = JsonParser.parseString(HttpClient.newHttpClient().send(
    HttpRequest.newBuilder(URI.create(backend!!.baseUrl() + path))
        .header("Authorization", "Bearer " + o.TokenStore.getToken(scheme)).build(),
    HttpResponse.BodyHandlers.ofString()
).body()).asJsonObject.get("result")

/** The rows of the list [id] on screen, once laid out on a phone-sized screen. */
fun AppRun.rows(id: Int): List<View> = rowsOf(host.findViewById(id), 1920)
