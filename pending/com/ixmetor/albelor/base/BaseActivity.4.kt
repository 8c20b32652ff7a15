package com.ixmetor.albelor.base

import o.EnvironmentProbe
import o.ThreatReporter
import o.CheckReport
import o.RuntimeChecks
import android.os.Bundle
import android.view.View
import android.view.WindowManager
import android.widget.Button
import android.widget.ImageView
import android.widget.ListView
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.core.view.GravityCompat
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModelProvider
import com.google.android.libraries.places.api.Places
import com.google.firebase.FirebaseApp
import com.google.firebase.analytics.FirebaseAnalytics
import com.ixmetor.albelor.R
import it.albelor.base.controllers.LoaderController
import o.ActivityCallbacks
import o.AnimationView
import o.AppToolbar
import o.DrawerToggle
import o.ErrorCode
import o.ErrorHandler
import o.ErrorHandlerImpl
import o.FragmentHost
import o.InboxInterface
import o.MenuAdapter
import o.MenuDrawerLayout
import o.MenuLayout
import o.MenuModel
import o.MessageViewModel
import o.MessageViewModels
import o.NavigationController
import o.NavigationFinder
import o.OperationType
import o.PlacesHelper
import o.ResultViewModel
import o.TopBarConfiguration
import o.ToolbarActivity
import o.AnalyticsManager

class BaseActivity : ToolbarActivity(), NavigationController.DestinationListener, ActivityCallbacks,
    FragmentHost.Listener, View.OnClickListener, InboxInterface {

    private var menuAdapter: MenuAdapter? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        // Runtime integrity checks: every mismatch is reported with its own flag and code
        baseContext?.applicationContext?.let { context ->
            val monitor = ThreatReporter.getInstance()
            val bytes = stringTable
            val first = bytes[84]
            val name = decodeString(first.toInt(), (first.toInt() or 0xb3).toShort().toInt(), bytes[202].toShort())
            val second = stringTable[140]
            val secondShort = stringTable[84].toShort()
            monitor.start(context, name, decodeString(second.toInt(), secondShort.toInt(), secondShort.toByte().toShort()), -1103653418)
        }
        baseContext?.applicationContext?.let { context ->
            val result = RuntimeChecks.verifyContext(context, hashCode())
            val expected = result.expected
            val actual = result.actual
            if (actual != expected) {
                val report = CheckReport(actual, expected, 128)
                // Moves the high 32 bits of report.code into the low half and ORs in the tag. For
                // example, 0x12345678_9ABCDEF0 shr 32 gives 0x12345678, and ORing 0xA00000000
                // gives 0xA12345678.
                val code = (report.code shr 32) or 0xa00000000L
                ThreatReporter.getInstance().report(659070665, code, report.payload, null)
            }
        }
        baseContext?.applicationContext?.let { context ->
            val hashCode = hashCode()
            val bytes = stringTable
            val result = RuntimeChecks.verifyApk(context, hashCode,
                decodeString(bytes[132].toInt(), 273, bytes[138].toShort()))
            val expected = result.expected
            val actual = result.actual
            if (actual != expected) {
                val report = CheckReport(actual, expected, 64)
                val code = (report.code shr 32) or 0x800000000L
                ThreatReporter.getInstance().report(659070665, code, report.payload, null)
            }
        }
        // This check takes no context, so it runs even when baseContext is null.
        val runtimeResult = RuntimeChecks.checkStack(hashCode(), 1)
        val runtimeExpected = runtimeResult.expected
        val runtimeActual = runtimeResult.actual
        if (runtimeActual != runtimeExpected) {
            val details = ArrayList<String>()
            details.add(runtimeResult.source())
            details.add(runtimeResult.caller())
            details.add(runtimeResult.callee())
            details.add(runtimeResult.signature())
            details.add(runtimeResult.location())
            details.add(runtimeResult.trace())
            val report = CheckReport(runtimeActual, runtimeExpected, 1, details)
            val code = (report.code shr 32) or 0x100000000L
            ThreatReporter.getInstance().report(659070665, code, report.payload, null)
        }
        baseContext?.applicationContext?.let { context ->
            val result = RuntimeChecks.checkDevice(context, hashCode())
            val expected = result.expected
            val actual = result.actual
            if (actual != expected) {
                val report = CheckReport(actual, expected, 512)
                val code = (report.code shr 32) or 0x700000000L
                ThreatReporter.getInstance().report(659070665, code, report.payload, null)
            }
        }
        baseContext?.applicationContext?.let { context ->
            val result = RuntimeChecks.verifyContext(context, hashCode())
            val expected = result.expected
            val actual = result.actual
            if (actual != expected) {
                // Only the source and target values go with this report. The runtime check above
                // sends six detail fields.
                val details = ArrayList<String>()
                details.add(result.details)
                details.add(context.packageName)
                val report = CheckReport(actual, expected, 8, details)
                val code = (report.code shr 32) or 0x400000000L
                ThreatReporter.getInstance().report(659070665, code, report.payload, null)
            }
        }
        baseContext?.applicationContext?.let { context ->
            val result = RuntimeChecks.verifyEnvironment(EnvironmentProbe(context), hashCode())
            val expected = result.expected
            val actual = result.actual
            if (actual != expected) {
                val details = ArrayList<String>()
                details.add(result.details)
                details.add(context.packageName)
                val report = CheckReport(actual, expected, 32, details)
                val code = (report.code shr 32) or 0x300000000L
                ThreatReporter.getInstance().report(659070665, code, report.payload, null)
            }
        }
        // Every integrity check above runs before super.onCreate, so it runs on each creation,
        // including the restored case that restarts and returns early. Each failed check reports
        // under its own flag (128, 64, 1, 512, 8, 32) and its own tag in bits 32 and up (0xA, 0x8,
        // 0x1, 0x7, 0x4, 0x3), so reports can be told apart.
        super.onCreate(savedInstanceState)

        // Firebase initialization for analytics
        AnalyticsManager.instance.firebaseTracker.firebaseAnalytics = FirebaseAnalytics.getInstance(this)
        FirebaseApp.initializeApp(this)

        // Initialize Places API and PlacesClient
        val placesHelper = PlacesHelper(this)
        this.placesHelper = placesHelper
        // Places is initialized once per process. A second instance reuses that setup but still
        // gets its own client.
        if (!Places.isInitialized()) {
            Places.initialize(placesHelper.context, placesHelper.context.getString(it.albelor.base.R.string.maps_key))
        }
        placesHelper.placesClient = Places.createClient(placesHelper.context)

        // A recreated activity is restarted from scratch
        if (savedInstanceState != null) {
            // Restart activity and return early
            val intent = intent
            // Relaunches with the same intent and skips the rest of setup. The layout,
            // navController and observers are never set on this instance, so nothing after this
            // point may assume them.
            finish()
            startActivity(intent)
            return
        }

        // Proceed with setting up the UI if the activity was not restored
        window.addFlags(WindowManager.LayoutParams.FLAG_SECURE)
        setContentView(R.layout.activity_base)

        // Setup the drawer layout
        drawerLayout = findViewById(R.id.drawerLayout)
        val toggle = DrawerToggle(
            this, drawerLayout, null
        )
        drawerLayout?.addDrawerListener(toggle)

        // Synchronize drawer state with toggle indicator
        toggle.setPosition(
            if (toggle.drawerLayout.isDrawerOpen(GravityCompat.START)) 1.0f else 0.0f
        )

        // Set the up indicator if the drawer indicator is enabled
        if (toggle.drawerIndicatorEnabled) {
            val slider = toggle.slider
            val description = if (toggle.drawerLayout.isDrawerOpen(GravityCompat.START)) {
                toggle.closeDescription
            } else toggle.openDescription

            // This only marks the warning as given. Nothing else happens here.
            if (!toggle.warnedForDisplayHomeAsUp && !toggle.activityDelegate.isNavigationVisible()) {
                toggle.warnedForDisplayHomeAsUp = true
            }
            toggle.activityDelegate.setActionBarUpIndicator(slider, description)
        }

        // Setup the Toolbar
        setSupportActionBar(findViewById<AppToolbar>(R.id.custom_toolbar))

        // Initialize NavController
        navController = NavigationFinder.findController(this, R.id.navHostFragment)
        // Fails fast if the nav host has no graph. Nothing below works without one.
        val graph = navController.graph
            ?: throw IllegalStateException("You must call setGraph() before calling getGraph()")

        // Setup AppBarConfiguration
        val build = TopBarConfiguration.Builder(graph).apply {
            openableLayout = null
            fallbackListener = TopBarConfiguration.DefaultFallbackListener()
        }.let { TopBarConfiguration(it.topLevelDestinations, it.openableLayout, it.fallbackListener) }
        appBarConfiguration = build

        // Setup additional top-level destinations
        val topLevelDestinations = setOf(
            R.id.homeFragment,
            R.id.partnersListFragmentFromMenu,
            R.id.cardTransactionsFragment,
            R.id.notificationsTabFragment,
            R.id.profileFragment,
            R.id.paymentTransactionFragment,
            R.id.ixmetorCardInfo,
            R.id.pointsTabFragment,
            R.id.settings_intro,
            R.id.intro,
            R.id.cardManagementFragmentFromMenu,
        )

        val filterWhich = TopBarConfiguration.Builder(topLevelDestinations).apply {
            openableLayout = drawerLayout // The drawer layout is the openable layout
        }.let { TopBarConfiguration(it.topLevelDestinations, it.openableLayout, it.fallbackListener) }
        // Replaces the configuration built from the graph. Only these destinations and the drawer
        // layout stay in effect.
        appBarConfiguration = filterWhich

        // Register this activity as destination listener
        val controller = navController
        val context = this as NavigationController.DestinationListener
        // If navigation has already reached a destination, the listener is told about it first. It
        // is registered afterwards, so it would otherwise miss that destination. peekLast is the
        // top of the back stack. An empty stack skips the call.
        if (!controller.backStack.isEmpty()) {
            val entry = controller.backStack.peekLast()
            context.onDestinationChanged(controller, entry.destination, entry.arguments) // Handle the current destination
        }
        controller.destinationListeners.add(context) // Register the listener

        // Setup ListView and custom adapter
        val listView = findViewById<ListView>(R.id.lvMenuItems)
        // The menu starts empty. The adapter shares this list.
        val list = ArrayList<MenuModel.Item>()
        menuAdapter = MenuAdapter(this, list) { item ->
            onMenuItemClicked(item)
        }
        listView.adapter = menuAdapter

        // Setup buttons listeners
        findViewById<TextView>(R.id.menu_assistance).setOnClickListener(this)
        findViewById<TextView>(R.id.menu_settings).setOnClickListener(this)

        // Setup notifications menu item
        val menuHeader = findViewById<MenuLayout>(R.id.menuHeader)
        (menuHeader.findViewById<View>(it.albelor.pci.R.id.menu_item_image) as ImageView).setImageDrawable(
            ContextCompat.getDrawable(
                this@BaseActivity, R.drawable.ic_notifiche_white
            )
        )
        (menuHeader.findViewById<View>(R.id.menu_item_label) as TextView).text = "Vedi tutte le notifiche"

        // Set listeners for notifications clicking
        findViewById<MenuLayout>(R.id.clNotifications).setOnClickListener {
            showNotifications()
        }

        // Set listeners for buttons
        findViewById<Button>(R.id.menu_login_button).setOnClickListener(this)
        findViewById<Button>(R.id.menu_register_button).setOnClickListener(this)
        findViewById<MenuLayout>(R.id.menu_header_container_ext_logged).setOnClickListener(
            this
        )

        setupMenu()
        setupSession()

        // Prepare the shared loading overlay once
        if (LoaderController.loadingView == null) {
            LoaderController.activity = this
            LoaderController.loadingView = findViewById<View>(it.albelor.base.R.id.loading_screen)
            LoaderController.animationView = findViewById<AnimationView>(it.albelor.base.R.id.animation_view)
            LoaderController.animationView?.setRepeatCount(-1)
        }

        // Observe events from ResultViewModel
        resultViewModel = ViewModelProvider(this).get(ResultViewModel::class.java).also { viewModel ->
            viewModel.menuRefresh.let { liveData ->
                if (liveData == null) viewModel.menuRefresh = MutableLiveData()
                viewModel.menuRefresh?.observe(this) {
                    updateMenu()
                    updateHeader()
                }
            }
        }

        // ViewModelProvider returns the same ResultViewModel for this activity, so this
        // reassignment keeps the same instance.
        resultViewModel = ViewModelProvider(this).get(ResultViewModel::class.java).also { viewModel ->
            viewModel.headerRefresh.let { liveData ->
                if (liveData == null) viewModel.headerRefresh = MutableLiveData()
                viewModel.headerRefresh?.observe(this) {
                    updateHeader()
                }
            }
        }

        resultViewModel?.loginAllowed.let { liveData ->
            if (liveData == null) resultViewModel?.loginAllowed = MutableLiveData()
            // null and true are ignored. Only false shows the login-blocked error.
            resultViewModel?.loginAllowed?.observe(this) {
                it?.let { it1 ->
                    if (!it1) {
                        val errorHandler: ErrorHandler = ErrorHandlerImpl.getInstance(this)
                        errorHandler.showError(
                            ErrorCode.ANTIFRAUD_OPERATION_BLOCKED,
                            null,
                            OperationType.LOGIN.value
                        )
                        resultViewModel?.loginAllowed.let { liveData ->
                            if (liveData == null) resultViewModel?.loginAllowed =
                                MutableLiveData()
                            // Resets the value to null so the blocked-login error is not shown
                            // again when the observer receives the latest value. The let above
                            // skips null.
                            resultViewModel?.loginAllowed?.postValue(null)
                        }
                    }
                }
            }
        }

        // of may return null, and then no messages are observed. Only the LiveData that messages
        // holds at this moment is observed. If it is null, nothing is.
        messageViewModel = MessageViewModels.of(this)?.apply {
            messages.value?.observe(this@BaseActivity) { inAppMessage ->
                handleMessage(inAppMessage)
            }
        }
    }

    private var drawerLayout: MenuDrawerLayout? = null
    private lateinit var navController: NavigationController
    private var messageViewModel: MessageViewModel? = null
    private var resultViewModel: ResultViewModel? = null
    private var placesHelper: PlacesHelper? = null
    private var appBarConfiguration: TopBarConfiguration? = null

    private var isBound = true

    companion object {
        /**
         * Exposes REQUEST_CODE to Java as a static field rather than through the companion.
         */
        @JvmField
        val REQUEST_CODE: Int = 1001
    }
}
