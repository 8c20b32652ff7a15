package com.ixmetor.albelor.base

import o.EnvironmentProbe
import o.ThreatReporter
import o.CheckReport
import o.RuntimeChecks
import android.content.Intent
import android.os.Handler
import android.view.View
import android.widget.Toast
import androidx.core.view.GravityCompat
import androidx.drawerlayout.widget.DrawerLayout
import androidx.navigation.NavController
import androidx.navigation.fragment.NavHostFragment
import com.ixmetor.albelor.R
import it.albelor.base.controllers.LoaderController
import o.ActionPanel
import o.ActivityCallbacks
import o.BackHandler
import o.BaseHostActivity
import o.DialogFlow
import o.DrawerLayoutOwner
import o.HomeNavigator
import o.InboxInterface
import o.ProfileViewModel
import o.Pusher
import o.RegistrationFragment
import o.ResultViewModel
import o.ScreenHelper
import o.SessionHandle
import o.ToastHolder
import kotlin.system.exitProcess

/**
 * Host activity for the navigation graph. It owns the drawer and back-press handling, and runs
 * integrity probes before several entry points.
 */
class BaseActivity : BaseHostActivity(), NavController.OnDestinationChangedListener, DrawerLayoutOwner, ActivityCallbacks.Provider, View.OnClickListener, InboxInterface {

    private lateinit var navController: NavController
    private lateinit var actionPanel: ActionPanel
    private var drawerHost: DrawerLayout? = null
    private lateinit var sessionHandle: SessionHandle
    private lateinit var destinationHolder: ResultViewModel
    private lateinit var profileViewModel: ProfileViewModel

    //region navigation

    // Returns true when no drawer was open; otherwise closes the open drawer and returns false.
    private fun closeDrawersIfOpen(): Boolean {
        val context = baseContext?.applicationContext
        if (context != null) {
            // Reports a mismatch between the expected and the actual probe value.
            val result = RuntimeChecks.checkDevice(context, hashCode())
            val expected = result.expected()
            val actual = result.actual()
            if (actual != expected) {
                val report = CheckReport(actual, expected, 512)
                // Keeps the high 32 bits of the report code and tags them with a category in bit
                // 32 and up. For example, a code of 0x0000000500000000 gives 0x700000005.
                val code = (report.code shr 32) or 0x700000000L
                ThreatReporter.getInstance().report(822326911, code, report.payload, null)
            }
        }
        // Set only when neither the START nor the END drawer is open, so the caller knows back was
        // not used to close a drawer.
        var noDrawerOpen = false
        val drawerOpen: Boolean? = drawerHost?.isDrawerOpen(GravityCompat.START)
        // drawerHost must be set before this runs, because the !! throws on a null result.
        if (drawerOpen!!) {
            drawerHost?.closeDrawer(GravityCompat.START)
        } else {
            val drawerEndOpen: Boolean? = drawerHost?.isDrawerOpen(GravityCompat.END)
            if (drawerEndOpen!!) {
                drawerHost?.closeDrawer(GravityCompat.END)
            } else {
                noDrawerOpen = true
            }
        }
        return noDrawerOpen
    }

    @Suppress("DEPRECATION")
    override fun onBackPressed() {
        // Looked up before any drawer closes, so the fragment check below sees the current host
        // content.
        val activeFragment = supportFragmentManager.findFragmentById(R.id.navHostFragment)
        if (!closeDrawersIfOpen()) {
            closeDrawersIfOpen()
            return
        }
        // At destination 0 with a hosted fragment, back goes to that fragment first. If the
        // fragment does not consume it, the double-press exit applies.
        if (currentDestinationId() == 0 && activeFragment != null) {
            val context = baseContext?.applicationContext
            if (context != null) {
                // Reports a mismatch between the expected and the actual probe value.
                val result = RuntimeChecks.verifyApk(
                    context,
                    hashCode(),
                    decodeKey(encodedKeys[132].toInt(), 273, encodedKeys[138].toShort())
                )
                val expected = result.expected()
                val actual = result.actual()
                if (actual != expected) {
                    val report = CheckReport(actual, expected, 64)
                    val code = (report.code shr 32) or 0x800000000L
                    ThreatReporter.getInstance().report(1941425702, code, report.payload, null)
                }
            }
            val fragment = activeFragment
            // A BackHandler fragment returning true consumes the press, and the exit logic is
            // skipped.
            if (fragment !is BackHandler || !fragment.onBackRequested()) {
                // A second press inside the window tears down the static navigator and loader
                // references. Then every task activity finishes and the process exits.
                if (backPressedOnce) {
                    ToastHolder.toast?.cancel()
                    // Drops the cached navigator instance.
                    val registry = HomeNavigator.registry
                    synchronized(registry) {
                        registry.instance = null
                    }
                    LoaderController.activity = null
                    LoaderController.loaderView = null
                    LoaderController.loader = null
                    finishAffinity()
                    // The 100 ms delay gives finishAffinity time to start before the process is
                    // killed.
                    Handler().postDelayed({ exitProcess(0) }, 100L)
                }
                this.backPressedOnce = true
                Toast.makeText(this, "Premi indietro nuovamente per uscire", Toast.LENGTH_LONG).show()
                // The exit window is 3000 ms. After it, the next press shows the toast again
                // instead of exiting.
                Handler().postDelayed({ backPressedOnce = false }, 3000L)
            }
            return
        }
        when (navController.currentDestination?.id) {
            R.id.registerFragment -> {
                // On the first registration page, back asks for confirmation and goes home. On any
                // later page it moves one page back.
                if (RegistrationFragment.getViewPager().currentItem == 0) {
                    DialogFlow.showRegisterExit(this) { dialog ->
                        dialog.dismiss()
                        navigateHome()
                    }
                    return
                } else {
                    val viewPager = RegistrationFragment.getViewPager()
                    viewPager.setCurrentItem(RegistrationFragment.getViewPager().currentItem - 1)
                    return
                }
            }

            R.id.receiptFragment -> {
                // From the receipt screen, back only reaches the default handling when
                // currentDestinationId() is 1. Otherwise it is ignored.
                if (currentDestinationId() != 1) return
            }
        }
        super.onBackPressed()
    }

    override fun onSupportNavigateUp(): Boolean {
        // navigateUp is tried first, and the superclass handles up only when the nav controller
        // cannot.
        return navController.navigateUp() || super.onSupportNavigateUp()
    }

    /**
     * Inflates the app graph with homeFragment as its start and sets it on the navigator's
     * controller. This resets navigation to home.
     */
    fun navigateHome() {
        val context = baseContext?.applicationContext
        if (context != null) {
            // Reports a mismatch between the expected and the actual probe value.
            val result = RuntimeChecks.verifyContext(context, R.id.homeFragment)
            val expected = result.expected()
            val actual = result.actual()
            if (actual != expected) {
                val details = ArrayList<String>()
                details.add(result.details())
                details.add(context.packageName)
                val report = CheckReport(actual, expected, 8, details)
                val code = (report.code shr 32) or 0x400000000L
                ThreatReporter.getInstance().report(-1781671875, code, report.payload, null)
            }
        }
        val homeNavController = HomeNavigator.registry.open(this).navController
        val navHost = supportFragmentManager.findFragmentById(R.id.navHostFragment) as NavHostFragment
        // This local shadows the field and is used only to reach the inflater.
        val navController = navHost.navController
        val graph = navController.navInflater.inflate(R.navigation.app_nav_graph)
        graph.setStartDestination(R.id.homeFragment)
        homeNavController.setGraph(graph)
    }

    override fun onCloseRequested() {
        setup()
    }

    override fun writeFlipper() {
        setup()
    }

    /**
     * Shared by both close callbacks. It refreshes home when already at destination 0, and pops
     * one entry otherwise.
     */
    private fun setup() {
        ScreenHelper.reset(this)
        val currentDestId = currentDestinationId()
        if (currentDestId == 0) {
            HomeNavigator.registry.open(this).refreshHome()
        } else {
            navController.popBackStack()
        }
    }

    //endregion

    //region drawer

    override fun provideDrawerLayout(): DrawerLayout? {
        val context = baseContext?.applicationContext
        if (context != null) {
            // Reports a mismatch between the expected and the actual probe value.
            val result = RuntimeChecks.verifyEnvironment(EnvironmentProbe(context), hashCode())
            val expected = result.expected()
            val actual = result.actual()
            if (actual != expected) {
                val details = ArrayList<String>()
                details.add(result.details())
                val report = CheckReport(actual, expected, 256, details)
                val code = (report.code shr 32) or 0x900000000L
                ThreatReporter.getInstance().report(1902394912, code, report.payload, null)
            }
        }
        return drawerHost
    }

    //endregion

    private var backPressedOnce: Boolean = false

    private fun showExitDialog(message: String) {
        val context = baseContext?.applicationContext
        if (context != null) {
            // Reports a mismatch between the expected and the actual probe value.
            val result = RuntimeChecks.verifyEnvironment(EnvironmentProbe(context), message.length)
            val expected = result.expected()
            val actual = result.actual()
            if (actual != expected) {
                val details = ArrayList<String>()
                details.add(result.details())
                val report = CheckReport(actual, expected, 256, details)
                val code = (report.code shr 32) or 0x900000000L
                ThreatReporter.getInstance().report(2049794409, code, report.payload, null)
            }
        }
        // The "no" button only dismisses, while "yes" dismisses and resets navigation to home.
        DialogFlow.showConfirm(
            this,
            getString(R.string.first_access_leave_popup_title),
            message,
            getString(R.string.alert_button_no_text),
            getString(R.string.alert_button_yes_text),
            { dialog -> dialog.dismiss() },
            { dialog ->
                dialog.dismiss()
                navigateHome()
            }
        )
    }

    override fun onNewIntent(intent: Intent?) {
        val context = baseContext?.applicationContext
        if (context != null) {
            // Reports a mismatch between the expected and the actual probe value.
            val result = RuntimeChecks.verifyApk(
                context,
                hashCode(),
                decodeKey(encodedKeys[132].toInt(), 273, encodedKeys[138].toShort())
            )
            val expected = result.expected()
            val actual = result.actual()
            if (actual != expected) {
                val report = CheckReport(actual, expected, 64)
                val code = (report.code shr 32) or 0x800000000L
                ThreatReporter.getInstance().report(-274757812, code, report.payload, null)
            }
        }
        // The superclass runs first, and a null intent skips all push and navigation handling.
        super.onNewIntent(intent)
        intent?.let {
            // The Pusher singleton is created on first use, so the cast below never sees null.
            if (Pusher.instance == null) {
                Pusher.instance = Pusher()
            }
            val pusher = Pusher.instance as Pusher
            // Push data is handled before the general intent routing and the pending volume step
            // on the home navigator.
            pusher.handleActivityIntent(this, it)
            handleIntent(it)
            HomeNavigator.registry.open(this).pendingVolume()
        }
    }

}
