package com.ixmetor.albelor

import android.app.Activity
import android.app.Dialog
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Canvas
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.test.core.app.ApplicationProvider
import backend.BackendServer
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import java.io.File
import java.nio.file.Path
import java.util.concurrent.TimeUnit

/**
 * Starts the app as Android would under Robolectric: the backend replacement on a free port, the
 * app's backend address set to it (with withBackend false, a port where nothing answers), then the launcher activity that the manifest names, created
 * for the MAIN/LAUNCHER intent. [settle] runs the main looper while the app's calls come back;
 * an activity the app starts (for a result too) is created in turn and becomes the screen.
 * A start that shows the first-access tutorial (every start until its "don't show again") is
 * passed as a user does, with its "Salta", unless [tutorial] keeps it on screen.
 */
class AppRun(seed: Path? = null, withBackend: Boolean = true, private val tutorial: Boolean = false) {
    val backend: BackendServer? = if (withBackend) BackendServer.start(0, seed) else null

    init {
        // a run is a new process of the app: no user in memory from an earlier run, no screen left waiting for a login, its session's clock starts now
        o.UserSession.clearSession()
        o.Navigator.getInstance(null).pendingPath = null
        it.albelor.helpers.utils.SystemDateManager.getInstance().serverSavedTimestamp = System.currentTimeMillis()
        // the app's backend address is a setting; with no backend, a port where nothing listens
        val port = backend?.port() ?: java.net.ServerSocket(0).use { it.localPort }
        System.setProperty(o.ApiConfig.BASE_URL_PROPERTY, "http://127.0.0.1:$port/")
        // the app's client keeps the address it was first built with: an earlier run of this JVM
        // may have built it, then it is built anew
        val service = o.ApiClient::class.java.getDeclaredField("apiService").apply { isAccessible = true }.get(o.ApiClient) as Lazy<*>
        if (service.isInitialized()) {
            val create = o.ApiClient::class.java.getDeclaredMethod("createService", Class::class.java).apply { isAccessible = true }
            service.javaClass.getDeclaredField("_value").apply { isAccessible = true }.set(service, create.invoke(o.ApiClient, o.ApiService::class.java))
            // and so does the login's own service (LoginApi)
            o.LoginApi::class.java.getDeclaredField("service").apply { isAccessible = true }.set(null, create.invoke(o.ApiClient, o.LoginService::class.java))
        }
    }

    val activities = ArrayList<Activity>()

    /** The intents sent to other apps (a browser, a mail app, the bill app ...). */
    val sentOut = ArrayList<Intent>()

    private var tutorialToPass = false
    private val forResults = HashSet<Activity>()
    private val returned = HashSet<Activity>()

    /** The activity on top: the last one started that hasn't handed back its result. */
    val screen: Activity get() = activities.last { it !in returned }

    fun launch(): AppRun {
        val context = ApplicationProvider.getApplicationContext<android.content.Context>()
        val intent = Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage(context.packageName)
        val info = context.packageManager.queryIntentActivities(intent, 0).first().activityInfo
        intent.setClassName(context, info.name)
        tutorialToPass = !tutorial
        start(intent)
        return this
    }

    @Suppress("UNCHECKED_CAST")
    private fun start(intent: Intent) {
        val cls = Class.forName(intent.component!!.className) as Class<Activity>
        val controller = Robolectric.buildActivity(cls, intent).setup()
        controllers[controller.get()] = controller
        activities.add(controller.get())
    }

    private val controllers = HashMap<Activity, org.robolectric.android.controller.ActivityController<Activity>>()

    /** The user goes to another app and comes back: the screen pauses and resumes. */
    fun comeBack(): AppRun = apply { controllers[screen]!!.pause().resume() }

    /** Runs the app until it is quiet for a while (or [seconds] have passed). */
    fun settle(seconds: Int = 20): AppRun {
        val end = System.currentTimeMillis() + seconds * 1000L
        var quiet = 0
        while (System.currentTimeMillis() < end && quiet < 100) {
            val looper = shadowOf(Looper.getMainLooper())
            val busy = !looper.isIdle
            looper.idleFor(100, TimeUnit.MILLISECONDS)
            // Robolectric logs each start in two lists (plain and for a result): one start, taken from both
            val forResult = shadowOf(screen).nextStartedActivityForResult?.intent
            val next = shadowOf(screen).nextStartedActivity ?: forResult
            if (next != null && next.component?.packageName != screen.packageName) sentOut.add(next)
            if (next?.component != null && next.component!!.packageName == screen.packageName) {
                start(next)
                if (forResult != null && forResult.filterEquals(next)) forResults.add(screen)
                quiet = 0
                continue
            }
            // a screen started for a result hands it, once finished, to the one that started it, which is the screen again
            if (screen in forResults && screen.isFinishing) {
                val done = screen
                forResults.remove(done)
                returned.add(done)
                shadowOf(screen).receiveResult(done.intent, shadowOf(done).resultCode, shadowOf(done).resultIntent)
                quiet = 0
                continue
            }
            // any other screen that finished gives the screen back to the one below
            if (screen.isFinishing && screen !in forResults && activities.count { it !in returned } > 1) {
                returned.add(screen)
                quiet = 0
                continue
            }
            quiet = if (busy) 0 else quiet + 1
            if (quiet >= 100 && tutorialToPass) screen.findViewById<View>(R.id.tv_next_first_access_tutorial)?.takeIf { it.isShown }?.let {
                tutorialToPass = false
                it.tap()
                quiet = 0
            }
            Thread.sleep(30)
        }
        return this
    }

    /** The dialog on screen, if any. */
    val dialog: Dialog? get() = ShadowDialog.getLatestDialog()?.takeIf { it.isShowing }

    /** The visible texts and controls of the screen (and of a dialog over it), one a line. */
    fun describe(): List<String> {
        val lines = ArrayList<String>()
        lines.add("screen: " + screen.javaClass.name)
        collect(screen.window.decorView, lines)
        dialog?.window?.decorView?.let { lines.add("dialog:"); collect(it, lines) }
        return lines
    }

    fun texts(): List<String> = describe()

    private fun collect(view: View, lines: MutableList<String>) {
        if (view.visibility != View.VISIBLE) return
        if (view is TextView && view.text.isNotBlank()) {
            lines.add((if (view is android.widget.Button) "[button] " else "") + view.text.toString().trim())
        } else if (view is android.widget.ImageView && view.isClickable && view.contentDescription != null) {
            lines.add("[icon] " + view.contentDescription)
        }
        if (view is ViewGroup) for (i in 0 until view.childCount) collect(view.getChildAt(i), lines)
    }

    /** Draws the screen into a PNG file; false where the machine can't draw. */
    fun screenshot(file: File): Boolean = try {
        val root = screen.window.decorView
        val bitmap = Bitmap.createBitmap(root.width.coerceAtLeast(1), root.height.coerceAtLeast(1), Bitmap.Config.ARGB_8888)
        root.draw(Canvas(bitmap))
        file.parentFile?.mkdirs()
        file.outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
        true
    } catch (e: Throwable) {
        false
    }

    fun stop() {
        backend?.stop()
    }
}

/** Taps the control as a user does: it must be on screen (shown, its window too) and enabled. */
fun View.tap(): Boolean {
    val name = runCatching { resources.getResourceEntryName(id) }.getOrDefault(javaClass.simpleName)
    check(isShown) { "tapped $name, which is not shown" }
    check(isEnabled) { "tapped $name, which is not enabled" }
    return performClick()
}

/** Taps the list's row [position] as laid out on screen: the row's own click, else the list's item click. */
fun android.widget.ListView.tapRow(position: Int): Boolean {
    if (position !in firstVisiblePosition..lastVisiblePosition) {
        // the user scrolls the list to the row first
        setSelectionFromTop(position, 0)
        measure(View.MeasureSpec.makeMeasureSpec(width, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(height, View.MeasureSpec.EXACTLY))
        layout(left, top, right, bottom)
    }
    val row = checkNotNull(getChildAt(position - firstVisiblePosition)) { "row $position of the list is not laid out" }
    if (row.hasOnClickListeners()) return row.tap()
    check(row.isShown && row.isEnabled) { "row $position of the list is not shown or not enabled" }
    return performItemClick(row, position, adapter.getItemId(position))
}
