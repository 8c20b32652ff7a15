/*
 * Hosts the app's screens in one activity, linking the navigation controller, the side drawer, the
 * toolbar and several shared view models. onCreate does the one-time setup: Places client,
 * navigation graph and top-level set, menu adapter, loader controller and LiveData observers.
 * After that, each navigation change goes through onDestinationChanged, which rebuilds the toolbar
 * and locks or unlocks the drawer. Profile and card LiveData drive buildMenu and refreshHeader,
 * and toolbar clicks come back through the static onToolbarClick, which branches on the
 * destination id. Many methods first call a RuntimeChecks probe and send a CheckReport to
 * ThreatReporter when its expected and actual values differ, then carry on as usual.
 */
package com.ixmetor.albelor.base

import android.content.Context
import android.content.Intent
import android.content.res.Resources
import android.os.Bundle
import android.os.Handler
import android.view.Gravity
import android.view.View
import android.view.WindowManager
import android.widget.Button
import android.widget.EditText
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.ListView
import android.widget.TextView
import android.widget.Toast
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.Toolbar
import androidx.core.content.ContextCompat
import androidx.core.view.GravityCompat
import androidx.drawerlayout.widget.DrawerLayout
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelStoreOwner
import androidx.navigation.NavController
import androidx.navigation.NavDestination
import androidx.navigation.fragment.NavHostFragment
import androidx.navigation.ui.AppBarConfiguration
import com.google.android.gms.maps.model.LatLng
import com.google.android.libraries.places.api.Places
import com.google.android.libraries.places.api.model.RectangularBounds
import com.google.android.libraries.places.api.model.TypeFilter
import com.google.android.libraries.places.widget.AutocompleteSupportFragment
import com.google.firebase.FirebaseApp
import com.ixmetor.albelor.IxmetorApplication
import com.google.firebase.analytics.FirebaseAnalytics
import com.ixmetor.albelor.R
import it.albelor.base.R as BaseR
import it.albelor.pci.R as PciR
import it.albelor.base.controllers.LoaderController
import it.albelor.base.controllers.getCurrentActivity
import it.albelor.helpers.utils.KeyboardUtils
import it.albelor.helpers.utils.Logger
import it.albelor.helpers.utils.SharedPreferencesManager
import it.albelor.helpers.utils.SystemDateManager
import app.AnalyticsEvent
import app.ProcessingHolder
import app.loginFlow
import kotlin.system.exitProcess
import o.*

/**
 * The app's single host activity: the launcher. It holds the toolbar, the side drawer with its
 * menu, the navigation host of the app graph (splash first, then home), the shared loader, and the
 * back, toolbar and menu handling. Integrity probes run before several entry points; a mismatch is
 * only reported to the [ThreatReporter], the call always goes on.
 */
class BaseActivity : AppCompatActivity(), NavController.OnDestinationChangedListener,
    View.OnClickListener, InboxInterface, FirstAccessTutorialFragment.OnFragmentInteractionListener {

    // Assigned only in onCreate on the path where the activity was not restored. onBackPressed,
    // onNextClicked and setup read it, so they rely on onCreate having got past its early return;
    // otherwise lateinit throws on first access.
    private lateinit var navController: NavController
    // Found by R.id.drawerLayout in onCreate. closeDrawersIfOpen and onToolbarClick apply !! to
    // isDrawerOpen results, so a null here makes those calls throw instead of being skipped.
    private var drawerLayout: DrawerLayout? = null
    // Built in onCreate from the top-level destination set. onDestinationChanged reads its
    // topLevelDestinations to decide whether the start drawer is unlocked or locked closed.
    private var appBarConfiguration: AppBarConfiguration? = null
    // Created in onCreate over an empty list. buildMenu later swaps in a fresh dataSource and
    // calls notifyDataSetChanged, so the list passed at construction is never filled directly.
    private var menuAdapter: MenuAdapter? = null
    // Obtained twice in onCreate from ViewModelProvider(this). For the same owner and class the
    // provider returns the same instance, so both assignments hold one object.
    // onDestinationChanged, handleAuthError and onSectionSelected read it.
    private var resultViewModel: ResultViewModel? = null
    // Set in setupSession. Its profile, card-state and card-status LiveData drive buildMenu and
    // refreshHeader, and onToolbarClick clears several of its fields when a login or account
    // screen is closed.
    private var profileViewModel: ProfileViewModel? = null
    // Comes from MessageViewModels.of, which may give null; in that case no in-app message
    // observer is attached.
    private var messageViewModel: MessageViewModel? = null
    private var placesHelper: PlacesHelper? = null
    // Holds the map bounds and the place-selection listener that handleToolbarUpdate applies to
    // the autocomplete fragment on the points tab.
    private var placeSearchState: PlaceSearchState? = null
    // Created on the first call to findCachedViewById and filled by it.
    private var viewCache: HashMap<Int, View?>? = null

    // Only cleared, through the companion's clearPendingRefresh.
    private var pendingRefresh = false
    // Set true in onResume. onDestinationChanged sets it false while its probes run and true again
    // afterwards. Other code reads it through the companion's checkReady.
    private var isReady = false
    // Marks the window in which a second back press at the root exits the app. onBackPressed sets
    // it and a delayed post clears it 3000 ms later.
    private var backPressedOnce: Boolean = false

    //region creation

    /**
     * The checks of the activity's own state, run before the activity is set up.
     */
    fun runIntegrityCheck() {
        // baseContext goes through the overridden getBaseContext below, so this lookup itself runs
        // a checkStack probe. A null context skips the verifyApk check entirely.
        val context = baseContext?.applicationContext
        if (context != null) {
            val hashCode = hashCode()
            val table = encodedStrings
            // The third argument is a string rebuilt by decodeString from two table entries and
            // the fixed offset 273. The same call appears in onCreate and onDestinationChanged.
            val result = RuntimeChecks.verifyApk(
                context,
                hashCode,
                decodeString(table!![132].toInt(), 273, table[138].toShort())
            )
            val expected = result.expected()
            val actual = result.actual()
            // Only a mismatch builds a report. Equal values fall through with no other effect, and
            // the method returns normally in both cases.
            if (actual != expected) {
                // CheckReport's code is shifted and tagged as the comment in onToolbarClick works
                // through. Here the tag is 0x800000000L, paired with the 64 given to CheckReport.
                val report = CheckReport(actual, expected, 64)
                val code = (report.code shr 32) or 0x800000000L
                ThreatReporter.getInstance().report(-1335072051, code, report.payload, null)
            }
        }
    }

    // All integrity probes run before super.onCreate, so they see the activity before AppCompat
    // has restored any state or attached the fragment manager's saved fragments.
    override fun onCreate(savedInstanceState: Bundle?) {
        // Runs as the first step, so its verifyApk probe reports under its own constant, separate
        // from the one used by all of onCreate's later reports.
        runIntegrityCheck()
        // Runtime integrity checks: every mismatch is reported with its own flag and code
        baseContext?.applicationContext?.let { context ->
            val monitor = ThreatReporter.getInstance()
            // stringTable, encodedStrings, encodedKeys and queueItemBytes all return the same
            // companion array, so these reads index one table.
            val bytes = stringTable
            val first = bytes[84]
            val name = decodeString(first.toInt(), (first.toInt() or 0xb3).toShort().toInt(), bytes[202].toShort())
            val second = stringTable[140]
            val secondShort = stringTable[84].toShort()
            // Starts the ThreatReporter monitor with two strings from decodeString and a fixed
            // constant. onPause and onResume later pause and resume that same monitor with the
            // application context.
            monitor.start(context, name, decodeString(second.toInt(), secondShort.toInt(), secondShort.toByte().toShort()), -1103653418)
        }
        // verifyContext here takes the hash code and is reported with 128 and tag 0xA00000000L.
        // The same pairing appears in onToolbarClick.
        baseContext?.applicationContext?.let { context ->
            val result = RuntimeChecks.verifyContext(context, hashCode())
            val expected = result.expected
            val actual = result.actual
            if (actual != expected) {
                val report = CheckReport(actual, expected, 128)
                val code = (report.code shr 32) or 0xa00000000L
                ThreatReporter.getInstance().report(659070665, code, report.payload, null)
            }
        }
        // The same verifyApk probe as in runIntegrityCheck runs again, this time reported under
        // 659070665, the first argument shared by every report in this method.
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
        // Needs no context, so it runs even when baseContext is null. The second argument is 1
        // here, while attachBaseContext and the three getters pass 0.
        val runtimeResult = RuntimeChecks.checkStack(hashCode(), 1)
        val runtimeExpected = runtimeResult.expected
        val runtimeActual = runtimeResult.actual
        if (runtimeActual != runtimeExpected) {
            // Unlike the context probes, this report carries the probe's detailList as its extra
            // data.
            val report = CheckReport(runtimeActual, runtimeExpected, 1, runtimeResult.detailList())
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
        // On a mismatch the report carries two strings: the probe's details, then the package
        // name.
        baseContext?.applicationContext?.let { context ->
            val result = RuntimeChecks.verifyPackage(context, hashCode())
            val expected = result.expected
            val actual = result.actual
            if (actual != expected) {
                val details = ArrayList<String>()
                details.add(result.details())
                details.add(context.packageName)
                val report = CheckReport(actual, expected, 8, details)
                val code = (report.code shr 32) or 0x400000000L
                ThreatReporter.getInstance().report(659070665, code, report.payload, null)
            }
        }
        // verifyEnvironment gets a fresh EnvironmentProbe over the application context. With the
        // package name attached, this report uses 32 and tag 0x300000000L; the sites without the
        // package use 256 and 0x900000000L.
        baseContext?.applicationContext?.let { context ->
            val result = RuntimeChecks.verifyEnvironment(EnvironmentProbe(context), hashCode())
            val expected = result.expected
            val actual = result.actual
            if (actual != expected) {
                val details = ArrayList<String>()
                details.add(result.details())
                details.add(context.packageName)
                val report = CheckReport(actual, expected, 32, details)
                val code = (report.code shr 32) or 0x300000000L
                ThreatReporter.getInstance().report(659070665, code, report.payload, null)
            }
        }
        // Called only after every probe above, on both the restored and the fresh path.
        super.onCreate(savedInstanceState)

        // Firebase initialization for analytics
        AnalyticsManager.instance.firebaseTracker.firebaseAnalytics = FirebaseAnalytics.getInstance(this)
        // The analytics instance is taken first, then FirebaseApp is initialized with this
        // activity as context.
        FirebaseApp.initializeApp(this)

        // Initialize Places API and PlacesClient
        val placesHelper = PlacesHelper(this)
        this.placesHelper = placesHelper
        // Places may be initialized only once per process, so the guard skips it when an earlier
        // activity already did. The client, however, is created anew on every onCreate.
        if (!Places.isInitialized()) {
            Places.initialize(placesHelper.context, placesHelper.context.getString(BaseR.string.maps_key))
        }
        placesHelper.placesClient = Places.createClient(placesHelper.context)
        // the points tab's address search, favouring the map's bounds (south-west, north-east)
        placeSearchState = PlaceSearchState(this, pointB, pointA)

        // A recreated activity is restarted from scratch
        if (savedInstanceState != null) {
            // Restart activity and return early
            val intent = intent
            // A restored activity is replaced: the same intent starts a new instance and this one
            // finishes. Returning here skips the layout, navController, menu, loader and all
            // observers, so no other method that needs them should run on this instance.
            finish()
            startActivity(intent)
            return
        }

        // The pinned TLS certificates are brought up to date (Remote Config, certificate download)
        IxmetorApplication.getInstance().updatePinningCertificates(this)

        // Proceed with setting up the UI if the activity was not restored
        window.addFlags(WindowManager.LayoutParams.FLAG_SECURE)
        // FLAG_SECURE, added just before, keeps the window's content out of screenshots and
        // non-secure displays. The layout must be set before any findViewById below.
        setContentView(R.layout.activity_base)

        // Setup the drawer layout
        drawerLayout = findViewById(R.id.drawerLayout)

        // Setup the Toolbar
        setSupportActionBar(findViewById<Toolbar>(R.id.custom_toolbar))

        // Initialize NavController
        navController = (supportFragmentManager.findFragmentById(R.id.navHostFragment) as NavHostFragment).navController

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
        // Only these destinations and the drawer layout are in effect.
        appBarConfiguration = AppBarConfiguration.Builder(topLevelDestinations)
            .setOpenableLayout(drawerLayout) // The drawer layout is the openable layout
            .build()

        // Register this activity as destination listener; it is told about the current
        // destination at once.
        navController.addOnDestinationChangedListener(this)
        // The partner picked from the partners' list, which publishes it and closes: a phone top-up
        // or a PIN product opens by its service, as a link's does; pagoPA, the car tax and the bills
        // that navigateFromParameters leaves open their own screens over the one the list left.
        partnersViewModel().partnerCard.observe(this) { partner ->
            partner ?: return@observe
            // LiveData hands its last value to every new observer, so the partner is cleared
            // first. Without this, a re-subscription would deliver the same partner again and
            // repeat the navigation.
            partnersViewModel().partnerCard.value = null
            val navigator = AppNavigator.getInstance(this)
            // Takes the first non-null serviceId among the partner's sub-products. A missing list
            // or no ids give the empty string, which is still passed on.
            val service = partner.subProductList?.firstNotNullOfOrNull { it.serviceId } ?: ""
            // Only the three named actions open their own screens; every other action, including a
            // null one, goes through navigateFromParameters with the SERVICE key.
            when (partner.action) {
                core.Partner.Action.PAGO_PA -> navigator.navigateToPagoPa(NavigationListener(this))
                core.Partner.Action.PAGO_BOLLO -> navigator.navigateToBolloAuto(NavigationListener(this))
                core.Partner.Action.SCATTA -> navigator.navigateToShootAndPay(NavigationListener(this), partner.name, service)
                else -> navigator.navigateFromParameters(mapOf(NavigationParameters.ParameterKey.SERVICE to service))
            }
        }

        // Setup ListView and custom adapter
        val listView = findViewById<ListView>(R.id.lvMenuItems)
        // Starts empty; setupMenu's call to buildMenu fills the adapter before the user can open
        // the drawer.
        val list = ArrayList<MenuItems.MenuItem>()
        // Each row click goes to onMenuItemClicked, which hands the section to the companion's
        // onSectionSelected.
        menuAdapter = MenuAdapter(this, list) { item ->
            onMenuItemClicked(item)
        }
        listView.adapter = menuAdapter

        // Setup buttons listeners
        findViewById<TextView>(R.id.menu_assistance).setOnClickListener(this)
        // Both views route to onClick, which tells them apart by id.
        findViewById<TextView>(R.id.menu_settings).setOnClickListener(this)

        // Setup notifications menu item
        val menuHeader = findViewById<View>(R.id.menuHeader)
        (menuHeader.findViewById<View>(PciR.id.menu_item_image) as ImageView).setImageDrawable(
            ContextCompat.getDrawable(
                this@BaseActivity, R.drawable.ic_notifiche_white
            )
        )
        (menuHeader.findViewById<View>(R.id.menu_item_label) as TextView).text = "Vedi tutte le notifiche"

        // Set listeners for notifications clicking
        findViewById<View>(R.id.clNotifications).setOnClickListener {
            // Opening the notifications also closes the drawer first, inside showNotifications.
            showNotifications()
        }

        // Set listeners for buttons
        findViewById<Button>(R.id.menu_login_button).setOnClickListener(this)
        // These listeners share onClick with the assistance and settings entries; onClick also
        // restarts the session expiry on each click.
        findViewById<Button>(R.id.menu_register_button).setOnClickListener(this)
        findViewById<View>(R.id.menu_header_container_ext_logged).setOnClickListener(
            this
        )

        // setupMenu runs before setupSession, so profileViewModel is still null on its first
        // build. The menu then holds Home, Card discover (a null card state counts as NULL),
        // services, archive and points, and the header is the guest one. setupSession's observers
        // rebuild both once profile data arrives.
        setupMenu()
        setupSession()

        // This activity's loading overlay is the loader's while the activity lives (see onDestroy)
        LoaderController.activity = this
        // Points the shared loader at this activity's overlay. onDestroy clears these three fields
        // only if they still point to this instance, and a double back at the root clears them
        // before exiting.
        LoaderController.loaderView = findViewById<View>(BaseR.id.loading_screen)
        // The loader's animation runs for as long as the loader is shown.
        LoaderController.loader = findViewById<LoaderView>(BaseR.id.animation_view)

        // Observe events from ResultViewModel
        resultViewModel = ViewModelProvider(this).get(ResultViewModel::class.java).also { viewModel ->
            viewModel.menuRefresh.let { liveData ->
                if (liveData == null) viewModel.menuRefresh = MutableLiveData()
                // The LiveData is created lazily when the view model has none. Any value posted to
                // it rebuilds the menu and the header together.
                viewModel.menuRefresh?.observe(this) {
                    updateMenu()
                    updateHeader()
                }
            }
        }

        // Gets the same ResultViewModel instance again and adds the header-only observer, so a
        // headerRefresh leaves the menu as it is.
        resultViewModel = ViewModelProvider(this).get(ResultViewModel::class.java).also { viewModel ->
            viewModel.headerRefresh.let { liveData ->
                if (liveData == null) viewModel.headerRefresh = MutableLiveData()
                viewModel.headerRefresh?.observe(this) {
                    updateHeader()
                }
            }
        }

        // Creates loginAllowed if it is missing, then observes it. Only an explicit false reacts;
        // true and null are ignored.
        resultViewModel?.loginAllowed.let { liveData ->
            if (liveData == null) resultViewModel?.loginAllowed = MutableLiveData()
            resultViewModel?.loginAllowed?.observe(this) {
                it?.let { allowed ->
                    if (!allowed) {
                        val errorHandler = Navigator.getInstance(this)
                        // Opens the anti-fraud blocked screen for the LOGIN operation type.
                        errorHandler.navigate(
                            Screen.ANTIFRAUD_OPERATION_BLOCKED,
                            null,
                            arrayOf(OperationType.LOGIN.value)
                        )
                        resultViewModel?.loginAllowed.let { liveData ->
                            if (liveData == null) resultViewModel?.loginAllowed =
                                MutableLiveData()
                            // The value is reset to null with postValue, which is delivered later
                            // on the main thread. The observer ignores null, so the block screen
                            // opens once per false posted.
                            resultViewModel?.loginAllowed?.postValue(null)
                        }
                    }
                }
            }
        }

        // Observes the LiveData held in messages at this moment. A later replacement of that inner
        // value is not followed, and a null inner value attaches nothing.
        messageViewModel = MessageViewModels.of(this)?.apply {
            messages.value?.observe(this@BaseActivity) { inAppMessage ->
                handleMessage(inAppMessage)
            }
        }

        // A token refresh that fails (e.g. invalid_grant) is posted here while this activity is started
        ProcessingHolder.current()?.liveData?.value = MutableLiveData<ErrorDetails>().apply {
            // A new MutableLiveData is handed to the current ProcessingHolder and observed with
            // this activity's lifecycle. Each onCreate replaces the previous instance's channel
            // with its own.
            observe(this@BaseActivity) { handleAuthError(this@BaseActivity, it) }
        }
    }

    // Runs before super.attachBaseContext, so the activity has no base context yet. The probes use
    // only hashCode and the passed base.
    public override fun attachBaseContext(base: Context?) {
        // checkStack with 0 is the same call the three getters below make, each with its own
        // report constant.
        val callerResult = RuntimeChecks.checkStack(hashCode(), 0)
        val expected = callerResult.expected()
        val actual = callerResult.actual()
        if (actual != expected) {
            val report = CheckReport(actual, expected, 1, callerResult.detailList())
            val code = (report.code shr 32) or 0x100000000L
            ThreatReporter.getInstance().report(1343130407, code, report.payload, null)
        }
        val context = base?.applicationContext
        // A null base, or one without an application context, skips the context check but still
        // reaches super.attachBaseContext.
        if (context != null) {
            // The check gets the same constant that both reports in this method pass as their
            // first argument.
            val contextResult = RuntimeChecks.checkAttachedContext(context, hashCode(), 0, 1343130407)
            val contextExpected = contextResult.expected()
            val contextActual = contextResult.actual()
            if (contextActual != contextExpected) {
                val contextReport = CheckReport(contextActual, contextExpected, 2)
                val contextCode = (contextReport.code shr 32) or 0x200000000L
                ThreatReporter.getInstance().report(1343130407, contextCode, contextReport.payload, null)
            }
        }
        // Attaches the base last, so every later getBaseContext call, including the ones in this
        // class's probes, returns it.
        super.attachBaseContext(base)
    }

    // Every probe block in this class starts with baseContext?.applicationContext, so each of
    // those blocks first runs this extra checkStack probe. The return type is nullable because
    // super may return null before attachBaseContext.
    override fun getBaseContext(): Context? {
        val callerResult = RuntimeChecks.checkStack(hashCode(), 0)
        val expected = callerResult.expected()
        val actual = callerResult.actual()
        if (actual != expected) {
            val report = CheckReport(actual, expected, 1, callerResult.detailList())
            val code = (report.code shr 32) or 0x100000000L
            ThreatReporter.getInstance().report(-1746411522, code, report.payload, null)
        }
        return super.getBaseContext()
    }

    // baseContext?.applicationContext calls getApplicationContext on the base context, not on this
    // override. So this probe runs only when the activity's own getApplicationContext is called.
    override fun getApplicationContext(): Context {
        val callerResult = RuntimeChecks.checkStack(hashCode(), 0)
        val expected = callerResult.expected()
        val actual = callerResult.actual()
        if (actual != expected) {
            val report = CheckReport(actual, expected, 1, callerResult.detailList())
            val code = (report.code shr 32) or 0x100000000L
            ThreatReporter.getInstance().report(1156394179, code, report.payload, null)
        }
        return super.getApplicationContext()
    }

    // getString and view inflation reach getResources, so this probe runs on each of those calls,
    // including the many getString calls in this class.
    override fun getResources(): Resources {
        val callerResult = RuntimeChecks.checkStack(hashCode(), 0)
        val expected = callerResult.expected()
        val actual = callerResult.actual()
        if (actual != expected) {
            val report = CheckReport(actual, expected, 1, callerResult.detailList())
            val code = (report.code shr 32) or 0x100000000L
            ThreatReporter.getInstance().report(-139061740, code, report.payload, null)
        }
        return super.getResources()
    }

    // Caches view lookups by id, including misses.
    private fun findCachedViewById(id: Int): View? {
        if (viewCache == null) {
            viewCache = HashMap()
        }
        var view: View? = viewCache!![id]
        if (view == null) {
            view = findViewById(id)
            viewCache!![id] = view
        }
        return view
    }

    // The monitor is paused before the activity's own onPause runs.
    public override fun onPause() {
        val context = baseContext?.applicationContext
        if (context != null) {
            ThreatReporter.getInstance().pause(context)
        }
        super.onPause()
    }

    // The monitor resumes before super.onResume, and isReady turns true only after it.
    public override fun onResume() {
        val context = baseContext?.applicationContext
        if (context != null) {
            ThreatReporter.getInstance().resume(context)
        }
        super.onResume()
        isReady = true
    }

    // Removes the inbox listener that setupMenu registered, so the inbox no longer calls menuInit
    // on a destroyed activity.
    override fun onDestroy() {
        InboxSingleton.getInstance().listeners.remove(this)
        // A destroyed activity stops being the loader's host; the next one takes its place.
        if (LoaderController.activity === this) {
            LoaderController.activity = null
            LoaderController.loaderView = null
            LoaderController.loader = null
        }
        super.onDestroy()
    }

    //endregion

    //region toolbar

    override fun onDestinationChanged(
        controller: NavController,
        destination: NavDestination, arguments: Bundle?
    ) {
        // Each check reports to the reporter when its expected and actual values differ
        baseContext?.applicationContext?.let { context ->
            val check = RuntimeChecks.verifyApk(
                context,
                hashCode(),
                decodeString(encodedStrings[132].toInt(), 273, encodedStrings[138].toShort())
            )
            // The probe's expected and actual values are read once each and compared. Only a
            // difference sends a report with 64 and tag 0x800000000L.
            val expected = check.expected()
            val actual = check.actual()
            if (actual != expected) {
                val entry = CheckReport(actual, expected, 64)
                val flags = (entry.code shr 32).toLong() or 0x800000000L
                ThreatReporter.getInstance().report(1875047853, flags, entry.payload, null)
            }
        }
        // isReady reads false while the environment and process probes below run, and true again
        // right after them.
        isReady = false
        baseContext?.applicationContext?.let { context ->
            val check = RuntimeChecks.verifyEnvironment(EnvironmentProbe(context), hashCode())
            val expected = check.expected()
            val actual = check.actual()
            if (actual != expected) {
                val details = ArrayList<String>()
                details.add(check.details())
                val entry = CheckReport(actual, expected, 256, details)
                val flags = (entry.code shr 32).toLong() or 0x900000000L
                ThreatReporter.getInstance().report(-1740268014, flags, entry.payload, null)
            }
        }
        // verifyProcess takes only the hash code, so it runs even when baseContext is null.
        val resumeCheck = RuntimeChecks.verifyProcess(hashCode())
        val resumeExpected = resumeCheck.expected()
        val resumeActual = resumeCheck.actual()
        if (resumeActual != resumeExpected) {
            val details = ArrayList<String>()
            details.add(resumeCheck.details())
            val entry = CheckReport(resumeActual, resumeExpected, 16, details)
            val flags = (entry.code shr 32).toLong() or 0x600000000L
            ThreatReporter.getInstance().report(-1740268014, flags, entry.payload, null)
        }
        // The same verifyEnvironment probe runs twice in this method: once reported with 256 and
        // its details, once with 32 and also the package name.
        baseContext?.applicationContext?.let { context ->
            val check = RuntimeChecks.verifyEnvironment(EnvironmentProbe(context), hashCode())
            val expected = check.expected()
            val actual = check.actual()
            if (actual != expected) {
                val details = ArrayList<String>()
                details.add(check.details())
                details.add(context.packageName)
                val entry = CheckReport(actual, expected, 32, details)
                val flags = (entry.code shr 32).toLong() or 0x300000000L
                ThreatReporter.getInstance().report(-1740268014, flags, entry.payload, null)
            }
        }
        isReady = true
        // Creates profileLiveData lazily so the value read below is null rather than failing when
        // nothing was published yet.
        val viewModel = resultViewModel
        if (viewModel != null && viewModel.profileLiveData == null) {
            viewModel.profileLiveData = MutableLiveData()
        }
        val value = viewModel?.profileLiveData?.value
        // On home with a logged-in profile whose name is X, the title is welcome_message formatted
        // with X. Anywhere else the title is the toolbarTitle argument, then the destination
        // label, then the empty string. A destination labelled "Profilo" with no arguments gets
        // "Profilo".
        val title =
            if (value != null && destination.id == R.id.homeFragment && value.isLogged) {
                getString(R.string.welcome_message, value.name)
            } else {
                arguments?.getString("toolbarTitle") ?: destination.label?.toString() ?: ""
            }

        // The lambda passes this activity to the static onToolbarClick, together with the clicked
        // view and the destination id captured by each listener.
        handleToolbarUpdate(destination, this, title) { view, id -> onToolbarClick(this, view, id) }

        // contains<Int?> is needed because the set's element type is Int while destination.id is
        // an Int. Top-level destinations unlock the start drawer; all others lock it closed, so
        // the swipe gesture works only there.
        if (appBarConfiguration?.topLevelDestinations?.contains<Int?>(destination.id) == true) {
            drawerLayout?.setDrawerLockMode(DrawerLayout.LOCK_MODE_UNLOCKED, GravityCompat.START)
        } else {
            drawerLayout?.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED, GravityCompat.START)
        }
    }

    // Recomputes the whole toolbar on every destination change: each view's visibility, its colour
    // style, its click listeners, the title, and the search views of the partners and points
    // screens.
    private fun handleToolbarUpdate(
        destination: NavDestination,
        activity: BaseActivity,
        title: String,
        toolbarClick: (View, Int) -> Unit
    ) {
        // Views are looked up on every call, not through findCachedViewById. A layout without one
        // of them gives null, and the later safe calls skip it.
        val toolbarView = findViewById<Toolbar>(R.id.custom_toolbar)
        val container = findViewById<View>(R.id.toolbar_container)
        val titleView = findViewById<TextView>(R.id.toolbar_title)
        val leftTitleView = findViewById<TextView>(R.id.left_title)
        val hamburgerView = findViewById<ImageView>(R.id.toolbar_hamburger_menu)
        val backView = findViewById<ImageView>(PciR.id.toolbar_back)
        val closeView = findViewById<ImageView>(R.id.toolbar_close)
        val rightView = findViewById<ImageView>(R.id.toolbar_icon_right)
        val addressSearchView = findViewById<View>(R.id.search_address_view)
        val searchView = findViewById<View>(R.id.search_view)

        // The toolbar itself is hidden only for destinations in extraFragmentIds.
        ToolbarHelper.setViewVisible(
            toolbarView,
            !ToolbarHelper.extraFragmentIds.contains<Int?>(destination.id)
        )
        // The centred title and the left title never show together. A destination in blockedIds
        // alone shows the left title; one in pointsTabIds or partnersIds shows neither, because
        // those screens show their search views instead.
        ToolbarHelper.setViewVisible(
            titleView,
            !ToolbarHelper.blockedIds.contains<Int?>(destination.id)
                && !ToolbarHelper.pointsTabIds.contains<Int?>(destination.id)
                && !ToolbarHelper.partnersIds.contains<Int?>(destination.id)
        )
        ToolbarHelper.setViewVisible(
            leftTitleView,
            ToolbarHelper.blockedIds.contains<Int?>(destination.id)
                && !ToolbarHelper.pointsTabIds.contains<Int?>(destination.id)
                && !ToolbarHelper.partnersIds.contains<Int?>(destination.id)
        )
        // Each of the following visibilities depends on a single id set. The back arrow is the
        // only inverted one: it shows for every destination not in allFragmentIds.
        ToolbarHelper.setViewVisible(
            hamburgerView,
            ToolbarHelper.menuFragmentIds.contains<Int?>(destination.id)
        )
        ToolbarHelper.setViewVisible(
            backView,
            !ToolbarHelper.allFragmentIds.contains<Int?>(destination.id)
        )
        ToolbarHelper.setViewVisible(
            addressSearchView,
            ToolbarHelper.pointsTabIds.contains<Int?>(destination.id)
        )
        ToolbarHelper.setViewVisible(
            searchView,
            ToolbarHelper.partnersIds.contains<Int?>(destination.id)
        )
        ToolbarHelper.setViewVisible(
            closeView,
            ToolbarHelper.readFragmentIds.contains<Int?>(destination.id)
        )
        ToolbarHelper.setViewVisible(
            rightView,
            ToolbarHelper.transactionIds.contains<Int?>(destination.id)
        )
        // Destinations in ocrErrorIds get the grey style, all others the white one. The style is
        // applied only when the container view exists.
        if (ToolbarHelper.ocrErrorIds.contains<Int?>(destination.id)) {
            container?.let {
                ToolbarHelper.applyGreyStyle(activity, it, backView, closeView)
            }
        } else {
            container?.let {
                ToolbarHelper.applyWhiteStyle(activity, it, backView, closeView)
            }
        }
        // New listeners are built on every destination change, so each captures the current
        // destination.id. A click therefore reaches onToolbarClick with the id valid when the
        // listener was set.
        hamburgerView?.setOnClickListener(
            ToolbarHelper.ItemClickListener(
                toolbarClick,
                hamburgerView!!,
                destination.id
            )
        )
        closeView?.setOnClickListener(
            ToolbarHelper.CustomActionResultClickListener(
                toolbarClick,
                closeView!!,
                destination.id
            )
        )
        backView?.setOnClickListener(
            ToolbarHelper.RemoteActionClickListener(
                toolbarClick,
                backView!!,
                destination.id
            )
        )
        rightView?.setOnClickListener(
            ToolbarHelper.ReadClickListener(
                toolbarClick,
                rightView!!,
                destination.id
            )
        )
        // DestinationConfig is built from the destination's navigatorName; the title text has
        // already been chosen in onDestinationChanged.
        ToolbarHelper.setDestinationText(DestinationConfig(destination.navigatorName), title, titleView, leftTitleView)

        if (ToolbarHelper.partnersIds.contains<Int?>(destination.id)) {
            // The toolbar's search view model is scoped to this activity, so its state is shared
            // across partners screens.
            ToolbarHelper.toolbarSearchViewModel =
                ViewModelProvider(this@BaseActivity).get(ToolbarSearchViewModel::class.java)

            val searchInput = findViewById<EditText>(R.id.toolbar_search_view).apply {
                // The saved text is restored before the watcher is added, so restoring it does not
                // go through the watcher added here.
                setText(ToolbarHelper.searchText)
                addTextChangedListener(ToolbarHelper.searchTextWatcher())
            }

            val searchIcon = findViewById<ImageView>(R.id.iv_toolbar_search)
            // The icon next to the search field gets a listener that clears that same input.
            searchIcon.setOnClickListener(
                ToolbarHelper.ClearTextClickListener(
                    searchInput
                )
            )
        }

        // Only the points tab configures the Places autocomplete widget. The block runs on
        // placeSearchState, so bare names such as activity, southWest and searchInput resolve to
        // its members.
        if (destination.id == R.id.pointsTabFragment) {
            placeSearchState?.apply {
                var autocompleteFragment =
                    (this.activity as FragmentActivity).supportFragmentManager
                        .findFragmentById(BaseR.id.autocomplete_fragment) as AutocompleteSupportFragment?
                autocompleteFragment?.setPlaceFields(PlaceSearchState.placeFields(null))
                // Expects the fragment's root view to be a LinearLayout with the magnifier at
                // child 0 and the clear icon at child 2. A null view leaves both null, and the
                // steps that follow skip them.
                val magnifierIconView =
                    (autocompleteFragment?.view as LinearLayout?)?.getChildAt(0) as ImageView?
                val clearIconView =
                    (autocompleteFragment?.view as LinearLayout?)?.getChildAt(2) as ImageView?
                searchInput =
                    autocompleteFragment?.view?.findViewById(BaseR.id.places_autocomplete_search_input)
                // setPadding takes pixels, so the 12 and 18 are raw pixels, not dp.
                searchInput?.setHint("")
                searchInput?.setPadding(12, 0, 18, 0)
                searchInput?.setTextColor(ContextCompat.getColor(this.activity, android.R.color.white))
                // The selected place comes from PlacesSupport's shared state. A chosen place fills
                // the input and hides the home toolbar's own search box; with none, the input is
                // cleared and that box is shown.
                val selectedPlace = PlacesSupport.Factory.create(
                    this.activity
                ).selectedPlace.value
                val toolbarSearchInput = this.activity.findViewById<TextView>(BaseR.id.home_toolbar_search_box)
                selectedPlace?.let {
                    searchInput?.setText(it.formattedAddress)
                    toolbarSearchInput.visibility = View.INVISIBLE
                } ?: run {
                    searchInput?.setText("")
                    toolbarSearchInput.visibility = View.VISIBLE
                }

                magnifierIconView?.visibility = View.GONE
                // Resource 0 removes the clear icon's image, and a null listener makes clicks on
                // it do nothing.
                clearIconView?.setImageResource(0)
                clearIconView?.setOnClickListener(null)
                // The bias rectangle is built from placeSearchState's southWest and northEast
                // corners in that order, as RectangularBounds requires.
                val bounds = RectangularBounds.newInstance(
                    LatLng(southWest.latitude, southWest.longitude),
                    LatLng(northEast.latitude, northEast.longitude)
                )
                autocompleteFragment?.setCountry("it")
                autocompleteFragment?.setLocationBias(bounds)
                autocompleteFragment?.setTypeFilter(TypeFilter.ADDRESS)
                // Results are limited to Italian addresses, and the chosen place goes to the
                // PlaceSearchState itself as listener.
                autocompleteFragment?.setOnPlaceSelectedListener(this@apply)
            }
        }
    }

    //endregion

    //region drawer menu

    private fun setupMenu() {
        // Builds the menu rows, then the header, then the notification entry, and only then
        // registers with the inbox so later unread changes call menuInit.
        buildMenu()
        refreshHeader()
        menuInit()
        // the unread count follows the inbox
        InboxSingleton.getInstance().setListener(this)
    }

    /**
     * The menu and its header follow the profile: each change of the profile or of the card state
     * rebuilds them.
     */
    private fun setupSession() {
        // Each observer fires once the activity is started with the current value, then again on
        // every change, so the menu always reflects the latest profile and card data.
        profileViewModel = ViewModelProvider(this).get(ProfileViewModel::class.java).also { viewModel ->
            viewModel.profileLiveData.observe(this) {
                updateMenu()
                updateHeader()
            }
            viewModel.cardStateLiveData.observe(this) {
                updateMenu()
            }
            // the session's card (loaded at the login) outlives the activity that asked for it
            UserSession.instance.card?.let { viewModel.cardStatusLiveData.value = it.cardStatus }
            viewModel.cardStatusLiveData.observe(this) {
                updateMenu()
            }
        }
        // a session kept in the process (the app opened again) shows its user as the login did
        if (UserSession.instance.user != null) app.LoginCompletedCallback.showUser(this)
    }

    private fun updateMenu() {
        buildMenu()
    }

    private fun updateHeader() {
        refreshHeader()
    }

    // Runs two probes, then fills the drawer header from profileViewModel's current profile.
    private fun refreshHeader() {
        // Send a report whenever the start and end values differ
        baseContext?.applicationContext?.let { context ->
            val cache = RuntimeChecks.verifyEnvironment(EnvironmentProbe(context), this.hashCode())
            val status = cache.expected()
            val trigger = cache.actual()
            // A report is sent only when the fetched end value differs from the start value.
            // Equal values send nothing.
            if (trigger != status) {
                val extra = mutableListOf<String>()
                extra.add(cache.details())
                val tracker = CheckReport(trigger, status, 256, extra)
                val msgKey = tracker.code
                val requestHandle = 0x900000000L or (msgKey shr 32)
                ThreatReporter.getInstance().report(384438407, requestHandle, tracker.payload, null)
            }
        }
        baseContext?.applicationContext?.let { context ->
            val cache2 = RuntimeChecks.checkDevice(context, this.hashCode())
            val status2 = cache2.expected()
            val trigger2 = cache2.actual()
            if (trigger2 != status2) {
                val tracker = CheckReport(trigger2, status2, 512)
                val msgKey = tracker.code
                val requestHandle = 0x700000000L or (msgKey shr 32)
                ThreatReporter.getInstance().report(384438407, requestHandle, tracker.payload, null)
            }
        }
        // With a profile, its name goes into the greeting and the logged or unlogged container is
        // shown. A null view model or a null profile falls back to showGuestHeader, which also
        // overwrites the greeting text.
        profileViewModel?.let { viewModel ->
            val item = viewModel.profileLiveData.value
            val viewSet = findViewById<TextView>(R.id.menu_profile_hello_text)
            viewSet.text = item?.name
            item?.let { profile ->
                if (profile.isLogged) {
                    findViewById<View>(R.id.menu_header_container_ext_unlogged).visibility = View.GONE
                    findViewById<View>(R.id.menu_header_container_ext_logged).visibility = View.VISIBLE
                } else {
                    findViewById<View>(R.id.menu_header_container_ext_unlogged).visibility = View.VISIBLE
                    findViewById<View>(R.id.menu_header_container_ext_logged).visibility = View.GONE
                }
            } ?: showGuestHeader()
        } ?: showGuestHeader()
    }

    // Rebuilds the full list of drawer rows from the current profile and card values and hands a
    // copy to the adapter.
    private fun buildMenu() {
        // Send a report whenever the start and end values differ
        baseContext?.applicationContext?.let { context ->
            val cache = RuntimeChecks.verifyApk(
                context,
                this.hashCode(),
                decodeKey(queueItemBytes[132].toInt(), 273, queueItemBytes[138].toShort())
            )
            val status = cache.expected()
            val trigger = cache.actual()
            if (trigger != status) {
                val tracker = CheckReport(trigger, status, 64)
                val msgKey = tracker.code
                val requestHandle = 0x800000000L or (msgKey shr 32)
                ThreatReporter.getInstance().report(-800330290, requestHandle, tracker.payload, null)
            }
        }
        baseContext?.applicationContext?.let { context ->
            val cache = RuntimeChecks.verifyEnvironment(EnvironmentProbe(context), this.hashCode())
            val status = cache.expected()
            val trigger = cache.actual()
            if (trigger != status) {
                val extra = mutableListOf<String>()
                extra.add(cache.details())
                extra.add(context.packageName)
                val tracker = CheckReport(trigger, status, 32, extra)
                val msgKey = tracker.code
                val requestHandle = 0x300000000L or (msgKey shr 32)
                ThreatReporter.getInstance().report(-800330290, requestHandle, tracker.payload, null)
            }
        }
        // Home is always the first row; the rows after it depend on the profile and card state.
        val items = mutableListOf(
            MenuItems.MenuItem(
                R.drawable.ic_home,
                R.string.menu_home,
                MenuSection.HOME
            )
        )
        // A value of null for the card control still counts as different from USER_NO_CARD. A
        // profile with hasNCP and no card-control value therefore gets Handle cards.
        if (profileViewModel?.profileLiveData?.value?.hasNCP == true
            && profileViewModel?.cardControlLiveData?.value != UserCardState.USER_NO_CARD) {
            items.add(
                MenuItems.MenuItem(
                    R.drawable.ic_carta_albelor,
                    R.string.menu_handle_cards,
                    false,
                    MenuSection.HANDLE_CARDS,
                ),
            )
        } else {
            // Without hasNCP, a null card state is treated as NULL. NULL adds Card discover,
            // CARD_AVAILABLE adds Handle cards, ONGOING adds Continue purchase; any other status
            // adds no card row.
            when (profileViewModel?.cardStateLiveData?.value
                ?: OnboardingStatus.NULL) {
                OnboardingStatus.NULL -> {
                    items.add(
                        MenuItems.MenuItem(
                            R.drawable.ic_carta_albelor,
                            R.string.menu_card_dscover,
                            false,
                            MenuSection.CARD_DISCOVER,
                        ),
                    )
                }
                OnboardingStatus.CARD_AVAILABLE -> {
                    items.add(
                        MenuItems.MenuItem(
                            R.drawable.ic_carta_albelor,
                            R.string.menu_handle_cards,
                            false,
                            MenuSection.HANDLE_CARDS,
                        ),
                    )
                }
                OnboardingStatus.ONGOING -> {
                    items.add(
                        MenuItems.MenuItem(
                            R.drawable.ic_carta_albelor,
                            R.string.menu_card_continue_purchasing,
                            false,
                            MenuSection.CONTINUE_PURCHASE_CARD,
                        ),
                    )
                }
                else -> {}
            }
        }
        // The card status is a string. A non-numeric value is ignored by the catch, and a number
        // other than the UNDEFINED and CANCELED values adds the card movements row.
        profileViewModel?.cardStatusLiveData?.value?.let { statusCodeNumber ->
            try {
                val number = statusCodeNumber.toInt()
                if (number != app.ContractStatus.NCP_UNDEFINED.value && number != app.ContractStatus.NCP_CANCELED.value) {
                    items.add(
                        MenuItems.MenuItem(
                            R.drawable.ic_menu_card_movements,
                            R.string.menu_card_movements,
                            true,
                            MenuSection.ALBELOR_CARD_MOVEMENTS,
                        ),
                    )
                }
            } catch (e: NumberFormatException) {
                //do nothing
            }
        }
        // These three rows are always appended, so a full list reads Home, card row, card
        // movements, services, archive, points.
        items.add(
            MenuItems.MenuItem(
                R.drawable.ic_servizi_di_pagamento,
                R.string.menu_services,
                MenuSection.PAYMENT_SERVICES,
            )
        )
        items.add(
            MenuItems.MenuItem(
                R.drawable.ic_menu_movements_archive,
                R.string.menu_movements_archive,
                true,
                MenuSection.MOVEMENTS_ARCHIVE,
            )
        )
        items.add(
            MenuItems.MenuItem(
                R.drawable.ic_punti_ixmetor_pay,
                R.string.menu_points,
                MenuSection.ALBELOR_POINTS,
            )
        )
        // The adapter gets a new ArrayList copy before being told to redraw, so later changes to
        // items do not reach it.
        menuAdapter?.let { adapter ->
            adapter.dataSource = ArrayList(items)
            adapter.notifyDataSetChanged()
        }
    }

    // Shows the unlogged header with an empty greeting; it is used when refreshHeader has no
    // profile to show.
    private fun showGuestHeader() {
        // Send a report whenever the start and end values differ
        baseContext?.applicationContext?.let { context ->
            val cache = RuntimeChecks.verifyApk(
                context,
                this.hashCode(),
                decodeKey(queueItemBytes[132].toInt(), 273, queueItemBytes[138].toShort())
            )
            val status = cache.expected()
            val trigger = cache.actual()
            if (trigger != status) {
                val tracker = CheckReport(trigger, status, 64)
                val msgKey = tracker.code
                val requestHandle = 0x800000000L or (msgKey shr 32)
                ThreatReporter.getInstance().report(-1328785106, requestHandle, tracker.payload, null)
            }
        }
        val viewSet = findViewById<TextView>(R.id.menu_profile_hello_text)
        // welcome_message is formatted with an empty name, the same resource used for logged-in
        // users on home.
        viewSet.text = getString(R.string.welcome_message, "")
        findViewById<View>(R.id.menu_header_container_ext_unlogged).visibility = View.VISIBLE
        findViewById<View>(R.id.menu_header_container_ext_logged).visibility = View.GONE
    }

    /**
     * Refreshes the notification entry of the side menu with the unread count.
     */
    override fun menuInit() {
        // The inbox is created lazily on first use, so menuInit works even before anything else
        // has touched it.
        if (IxmetorInbox.instance == null) {
            IxmetorInbox.instance = IxmetorInbox()
        }
        val unread = (IxmetorInbox.instance as IxmetorInbox).unread
        val menuHeader = findViewById<View>(R.id.menuHeader)
        val counter = menuHeader.findViewById<TextView>(R.id.tvNotification_quantity)
        val notificationLabel = menuHeader.findViewById<TextView>(R.id.menu_item_label)
        // with unread notifications the bell turns dark yellow and the counter is shown
        if (unread > 0) {
            counter.visibility = View.VISIBLE
            counter.text = unread.toString()

            val notificationIconLayout = findViewById<View>(R.id.menu_profile_container)
            val notificationIcon = notificationIconLayout.findViewById<ImageView>(R.id.menu_item_image)
            notificationIcon.setImageResource(R.drawable.ic_notifiche)

            notificationLabel.setTextColor(ContextCompat.getColor(this, R.color.dark_yellow))

            // Exactly one unread message uses the singular string; two or more use the plural one,
            // both formatted with the count.
            if (unread == 1) {
                notificationLabel.text = getString(
                    R.string.menu_unread_notification,
                    unread
                )
            } else {
                notificationLabel.text = getString(
                    R.string.menu_unread_notifications,
                    unread
                )
            }

            val arrow = findViewById<View>(R.id.ivArrow) as ImageView
            arrow.setImageResource(R.drawable.ic_arrow_dark_yellow)
        } else {
            // With no unread messages the counter is hidden, and the icon, label colour, text and
            // arrow go back to the white defaults that onCreate also sets.
            counter.visibility = View.GONE
            val notificationIconLayout = findViewById<View>(R.id.menu_profile_container)
            val notificationIcon = notificationIconLayout.findViewById<ImageView>(R.id.menu_item_image)
            notificationIcon.setImageResource(R.drawable.ic_notifiche_white)

            notificationLabel.setTextColor(ContextCompat.getColor(this, R.color.white_menu))
            notificationLabel.text = "Vedi tutte le notifiche"

            val arrow = findViewById<View>(R.id.ivArrow) as ImageView
            arrow.setImageResource(R.drawable.ic_arrow_white)
        }
    }

    private fun onMenuItemClicked(item: MenuSection) {
        onSectionSelected(this, item)
    }

    private fun closeMenu() {
        drawerLayout?.closeDrawer(GravityCompat.START)
    }

    // The drawer closes before the notifications screen is opened.
    private fun showNotifications() {
        closeMenu()
        Navigator.getInstance(this).navigateToNotifications(NavigationListener(this))
    }

    /** The first-access tutorial's last page: its "don't show again" box is shown. */
    override fun onLastPageReached() {}

    /** "Salta" leaves the tutorial for the screen below it, or for home where it was the start's. */
    override fun onNextClicked() {
        // Pops the tutorial. If nothing remains on the stack, the current destination is null and
        // the app proceeds through NavigationManager.
        navController.popBackStack()
        if (navController.currentDestination == null) NavigationManager.getInstance(this).proceedToApp(true)
    }

    /** A swipe past the last page, its choice saved, leaves the tutorial as "Salta" does. */
    override fun onDontShowChecked() = onNextClicked()

    /** The pager opens the card's purchase itself. */
    override fun onDemandCardClick() {}

    // A null message shows nothing.
    private fun handleMessage(inAppMessage: InAppMessage?) {
        inAppMessage?.let { InAppMessagePresenter.show(this, it) }
    }

    /**
     *
     * @param v a clicked view
     */
    override fun onClick(v: View?) {
        // This local hides the baseContext property, so the override is called once for this
        // method.
        val baseContext = baseContext
        val context = baseContext?.applicationContext
        if (context != null) {
            // reports when the two values of the context check disagree
            val session = RuntimeChecks.verifyEnvironment(EnvironmentProbe(context), hashCode())
            val maxCount = session.expected()
            val newCount = session.actual()
            if (newCount != maxCount) {
                val params: MutableList<String> = ArrayList()
                params.add(session.details())
                // Unlike the check when counting fragments, this report also carries the package.
                params.add(context.packageName)
                val report = CheckReport(newCount, maxCount, 32, params)
                val code = (report.code shr 32) or 0x300000000L
                ThreatReporter.getInstance().report(889068121, code, report.payload, null)
            }
        }
        // Every click restarts the session expiry, even for ids that match no branch below.
        refreshSession()
        val idItemClick = v?.id

        // The login, register and logged-header branches compare against PciR ids, while
        // assistance and settings compare against R ids.
        if (idItemClick != null && idItemClick == PciR.id.menu_login_button) {
            AnalyticsManager.instance.tracker
                .logEvent(AnalyticsEvent.CLICK_BUTTON_LOGIN, Bundle())
            Navigator.getInstance(this).goToLogin()
        } else if (idItemClick != null && idItemClick == PciR.id.menu_register_button) {
            // Registration is tracked twice, once through analytics.track and once through the
            // tracker's logEvent, before the enrollment screen opens.
            AnalyticsManager.instance.analytics
                .track(HomeEvent.REGISTRATION_HOME_START, HashMap<String, Any>())
            AnalyticsManager.instance.tracker
                .logEvent(AnalyticsEvent.CLICK_BUTTON_REGISTER, Bundle())
            Navigator.getInstance(this).navigateToEnrollment(false, true)
        } else if (idItemClick != null && idItemClick == PciR.id.menu_header_container_ext_logged) {
            Navigator.getInstance(this).navigateToProfile(NavigationListener(this), true)
        } else if (idItemClick != null && idItemClick == R.id.menu_assistance) {
            Navigator.getInstance(this).navigate(Screen.ASSISTANCE_MENU)
        } else if (idItemClick != null && idItemClick == R.id.menu_settings) {
            val coordinator = Navigator.getInstance(this)
            // Settings opens only when it is not already the screen shown; otherwise the click does nothing.
            if (coordinator.isNotCurrent(Screen.SETTINGS)) {
                // Pops the current destination inclusively, then navigates, so Settings replaces
                // the screen the user was on instead of stacking on it. currentDestination!!
                // throws when there is no current destination.
                coordinator.navController.popBackStack(coordinator.navController.currentDestination!!.id, true)
                coordinator.navigate(Screen.SETTINGS)
            }
        }
        // The drawer closes after every click, matched or not.
        closeMenu()
    }

    /**
     * The session is kept alive by the user's activity: each click restarts its expiry.
     */
    private fun refreshSession() {
        // Delegates to SystemDateManager's validate.
        SystemDateManager.getInstance().validate()
    }

    //endregion

    //region intent

    /**
     * Reads the landing and push parameters carried by a new intent
     * @param intent new intent of the activity
     */
    fun updateIntent(intent: Intent) {
        // Chooses the landing in a fixed order: the landing extra, then psd2TxId, then the
        // intent's data URI, then the a4surl extra, which may give null. An intent with both
        // landing and psd2TxId takes the landing and starts no PSD2 request.
        val intentUrl: String?
        intentUrl = if (intent.hasExtra("landing")) {
            intent.getStringExtra("landing")
        } else if (intent.hasExtra("psd2TxId")) {
            val psd2TxId = intent.getStringExtra("psd2TxId")
            val tppName = intent.getStringExtra("tppName")
            val psd2type = intent.getStringExtra("psd2type")
            // All three PSD2 extras must be present. If any is missing, no request starts, but the
            // landing is still the empty string.
            if (psd2TxId != null && tppName != null && psd2type != null) {
                val request = Psd2Request(this, psd2TxId, tppName, psd2type)
                val viewModel = ViewModelLookup.get(request.owner)
                // Clears the previous PSD2 result before starting a new request, so observers do
                // not act on a stale one.
                viewModel.resultData.value.value = null
                // The loader is shown on the current activity's UI thread. Without an activity,
                // only an error is logged and the request still goes out.
                val activity = LoaderController.getCurrentActivity()
                if (activity != null) {
                    activity.runOnUiThread(LoaderController.Companion.LoaderRunnable(activity))
                } else {
                    Logger.error("Initialize loader calling initLoader() function in app's activity creation")
                }
                ResponseTypeToken()
                val listener = ResultListener(
                    Psd2Request.SuccessCallback(request, viewModel),
                    Psd2Request.ErrorCallback(request)
                )
                // The request is built and started while holding ApiClient.lock, with the PSD2
                // application token headers and the configured endpoint. The listener gets success
                // and error callbacks that share the same request.
                synchronized(ApiClient.lock) {
                    val tokenType = AppTokenType.BASIC_PSD2_APPLICATION_TOKEN
                    val tokenKind = TokenKind.PSD2_APPLICATION_TOKEN
                    val serviceFactory = ApiClient.serviceFactory
                    ApiClient.execute(
                        tokenKind,
                        serviceFactory.create(AuthHeaders.Builder().build(tokenType), ServiceConfig.instance.endpoint()),
                        listener,
                        3
                    )
                }
            }
            ""
        } else if (intent.data != null && intent.data.toString().length > 0) {
            intent.data.toString()
        } else {
            intent.getStringExtra("a4surl")
        }
        val coordinator = AppCoordinator.get(this)
        // Every call sets pushType to PUSH_NOTIFICATION, including for deep links and PSD2
        // intents.
        coordinator.landingUrl = intentUrl
        coordinator.pushType = AppCoordinator.PushType.PUSH_NOTIFICATION
        // pushId changes only when a4sid is present, so an intent without it keeps the previous
        // value.
        if (intent.hasExtra("a4sid")) {
            val idString = intent.getStringExtra("a4sid")
            var idPush: String? = null
            if (idString != null) {
                // The id is the third underscore-separated part: "x_y_z" gives "z", while "x_y"
                // has only two parts and gives null.
                val parts = idString.split("_").toTypedArray()
                if (parts.size > 2) {
                    idPush = parts[2]
                }
            }
            coordinator.pushId = idPush
        }
    }

    /**
     * Takes the landing of an intent (deep link, push) and opens it once the app is in.
     */
    fun handleIntent(intent: Intent) {
        // The coordinator's landing fields must be set before openLanding reads them.
        updateIntent(intent)
        AppCoordinator.get(this).openLanding(this)
    }

    // setIntent is not called, so activity.intent keeps the launching intent. handleAuthError
    // restarts the activity with that intent.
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
        // The activity's default handling runs after the probe and before the intent is read.
        super.onNewIntent(intent)
        intent?.let {
            // Pusher is created lazily, in the same way as IxmetorInbox in menuInit.
            if (Pusher.instance == null) {
                Pusher.instance = Pusher()
            }
            val pusher = Pusher.instance as Pusher
            // Push data is handled before the general intent routing.
            pusher.handleActivityIntent(this, it)
            // Push-specific handling runs first; handleIntent then records the landing and opens
            // it.
            handleIntent(it)
        }
    }

    /**
     * Counts the fragments stacked inside the navigation host
     * @return the number of stacked fragments, or null if no navigation host is found
     */
    private fun countFragments(): Int? {

        // reports when the process check disagrees
        val session = RuntimeChecks.verifyProcess(hashCode())
        // The probe runs before the lookup.
        val maxCount = session.expected()
        val newCount = session.actual()
        if (newCount != maxCount) {
            val params: MutableList<String> = ArrayList()
            params.add(session.details())
            val report = CheckReport(newCount, maxCount, 16, params)
            val code = (report.code shr 32) or 0x600000000L
            ThreatReporter.getInstance().report(-1465062741, code, report.payload, null)
        }

        // The check runs even when no navigation host is found and null is returned.
        val navHostFragment = supportFragmentManager.findFragmentById(R.id.navHostFragment)

        return if (navHostFragment != null) {
            // Counts every child fragment in the host's manager, not only back-stack entries.
            val childFragments = navHostFragment.childFragmentManager.fragments
            childFragments.size
        } else {
            null
        }
    }

    //endregion

    //region navigation

    /**
     * How deep the navigation host is: 0 on the first screen of the graph (home), one more for
     * each screen stacked on it.
     */
    private fun currentDestinationId(): Int {
        // A missing navigation host also gives 0, so callers treat that case like the first
        // screen. Home with one screen pushed gives 1.
        val navHostFragment = supportFragmentManager.findFragmentById(R.id.navHostFragment) ?: return 0
        return navHostFragment.childFragmentManager.backStackEntryCount
    }

    // Returns true when no drawer was open; otherwise closes the open drawer and returns false.
    private fun closeDrawersIfOpen(): Boolean {
        // This probe is reported with 512 and tag 0x700000000L, the same pairing as in onCreate.
        val context = baseContext?.applicationContext
        if (context != null) {
            // Reports a mismatch between the expected and the actual probe value.
            val result = RuntimeChecks.checkDevice(context, hashCode())
            val expected = result.expected()
            val actual = result.actual()
            if (actual != expected) {
                val report = CheckReport(actual, expected, 512)
                val code = (report.code shr 32) or 0x700000000L
                ThreatReporter.getInstance().report(822326911, code, report.payload, null)
            }
        }
        var noDrawerOpen = false
        // At most one drawer closes per call: an open start drawer is closed and the end drawer is
        // not checked.
        val drawerOpen: Boolean? = drawerLayout?.isDrawerOpen(GravityCompat.START)
        // drawerLayout must be set before this runs, because the !! throws on a null result.
        if (drawerOpen!!) {
            drawerLayout?.closeDrawer(GravityCompat.START)
        } else {
            val drawerEndOpen: Boolean? = drawerLayout?.isDrawerOpen(GravityCompat.END)
            if (drawerEndOpen!!) {
                drawerLayout?.closeDrawer(GravityCompat.END)
            } else {
                noDrawerOpen = true
            }
        }
        return noDrawerOpen
    }

    // onBackPressed is deprecated in newer AndroidX versions; the annotation keeps the override
    // without warnings.
    @Suppress("DEPRECATION")
    override fun onBackPressed() {
        // The active fragment is taken before any drawer is closed, and is null when the host has
        // no primary navigation fragment.
        val activeFragment = supportFragmentManager.findFragmentById(R.id.navHostFragment)
            ?.childFragmentManager?.primaryNavigationFragment
        // A closed drawer consumes the press, so nothing else happens on this press.
        if (!closeDrawersIfOpen()) {
            return
        }
        // At the bottom of the stack, the active fragment may handle the press through
        // BackHandler. Otherwise the double-press exit applies, and super.onBackPressed is never
        // called here.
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
            if (fragment !is BackHandler || !fragment.onBackRequested()) {
                // A first press at 0 s sets the flag and shows the toast. A second press at 2 s
                // finds the flag set, cancels the toast, clears the loader fields and finishes
                // every activity of the task. A press after 3 s finds the flag cleared again.
                if (backPressedOnce) {
                    ToastHolder.toast?.cancel()
                    LoaderController.activity = null
                    LoaderController.loaderView = null
                    LoaderController.loader = null
                    finishAffinity()
                    // The process exits 100 ms after finishAffinity has been requested.
                    Handler().postDelayed({ exitProcess(0) }, 100L)
                }
                this.backPressedOnce = true
                ToastHolder.toast = Toast.makeText(this, "Premi indietro nuovamente per uscire", Toast.LENGTH_LONG)
                ToastHolder.toast?.show()
                Handler().postDelayed({ backPressedOnce = false }, 3000L)
            }
            return
        }
        when (navController.currentDestination?.id) {
            R.id.registerFragment -> {
                // On the first page of the registration pager, back asks before leaving the flow.
                // On any later page it moves one page back and stays on the screen.
                if (RegistrationFragment.getViewPager().currentItem == 0) {
                    showExitDialog(getString(R.string.first_access_leave_popup_title))
                    return
                } else {
                    val viewPager = RegistrationFragment.getViewPager()
                    viewPager.setCurrentItem(RegistrationFragment.getViewPager().currentItem - 1)
                    return
                }
            }

            R.id.receiptFragment -> {
                // On the receipt screen back works only when the depth is exactly 1; at depth 2,
                // for example, the press is ignored.
                if (currentDestinationId() != 1) return
            }
        }
        super.onBackPressed()
    }

    // Lets the companion's toolbar handling reach the default back behaviour, bypassing this
    // class's drawer, double-press and registration logic.
    private fun superOnBackPressed() {
        super.onBackPressed()
    }

    override fun onSupportNavigateUp(): Boolean {
        // Falls back to the superclass only when the controller cannot navigate up.
        return navController.navigateUp() || super.onSupportNavigateUp()
    }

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
        val navHost = supportFragmentManager.findFragmentById(R.id.navHostFragment) as NavHostFragment
        val navController = navHost.navController
        // The app graph is inflated again with home as its start and set on the controller.
        // setGraph replaces the whole back stack, so the user lands on home with nothing below it.
        val graph = navController.navInflater.inflate(R.navigation.app_nav_graph)
        graph.startDestination = R.id.homeFragment
        navController.setGraph(graph)
    }

    // Public entry point to the same keyboard-and-close step that closeScreen uses.
    fun onCloseRequested() {
        setup()
    }

    /**
     * Closes the screen in front: the flow it belongs to is left.
     */
    private fun closeScreen() {
        setup()
    }

    // Hides the keyboard, then at depth 0 resets the graph to home; at any other depth it pops one
    // screen. At depth 2 this leaves depth 1.
    private fun setup() {
        KeyboardUtils.hideKeyboard(this)
        val currentDestId = currentDestinationId()
        if (currentDestId == 0) {
            navigateHome()
        } else {
            navController.popBackStack()
        }
    }

    fun provideDrawerLayout(): DrawerLayout? {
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
        return drawerLayout
    }

    // Thin alias used by onToolbarClick for the exit prompts.
    private fun showExitMessage(message: String) {
        showExitDialog(message)
    }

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
        // The title is always first_access_leave_popup_title, whatever the message. The labels are
        // in no/yes order and the actions in the same order: the first does nothing, the second
        // resets to home through navigateHome.
        DialogHelper.showConfirmDialog(
            this,
            getString(R.string.first_access_leave_popup_title),
            message,
            getString(R.string.alert_button_no_text),
            getString(R.string.alert_button_yes_text),
            {},
            { navigateHome() }
        )
    }

    /**
     * Ends the user's session after an expired user token: back to home as a guest.
     */
    private fun onSessionEnded() {
        // The session is cleared before the graph is reset, so home shows as a guest.
        UserSession.clearSession()
        navigateHome()
    }

    //endregion

    /** The discover-card contents arrived: the card's presentation opens. */
    class ReadListener(private val activity: BaseActivity) : (DiscoverCardResponse) -> Unit {
        /**
         * The loaded content is not read. The listener only hides the loader that
         * onSectionSelected showed, then opens the discover-card screen.
         */
        override fun invoke(content: DiscoverCardResponse) {
            LoaderController.hideLoader()
            Navigator.getInstance(activity).navigate(Screen.ONBOARDING_DISCOVER_CARD)
        }
    }

    /** The discover-card contents could not be loaded: the error is shown. */
    class WriteListener(private val activity: BaseActivity) : (ErrorResponse) -> Unit {
        /**
         * Uses the error's message when present and a generic Italian text when it is null.
         */
        override fun invoke(error: ErrorResponse) {
            LoaderController.hideLoader()
            DialogHelper.showErrorDialog(
                activity,
                ErrorDialogConfig("Si \u00e8 verificato un errore", error.message ?: "Ops, si \u00e8 verificato un errore", IconType.NONE, 0, 5)
            )
        }
    }

    companion object {
        @JvmField
        val REQUEST_CODE: Int = 1001

        const val LIMIT = 200

        /**
         * Byte table read by decodeString. Several of its entries also supply decodeString's
         * arguments at the call sites.
         */
        private var EncodedBytes = byteArrayOf(80, -76, -125, -52, 8, 4, -5, 5, 6, -2, -4, 12, -3, 6, 3, -6, 6, 6, -6, 9, 3, -6, 20, -8, -1, 16, -9, -8, 23, -9, -4, 20, -10, 13, -18, 11, -3, 4, 5, 9, -15, 12, 9, -7, 4, 11, -17, 12, 43, 3, -40, -7, 4, 9, 11, -12, 7, 10, -13, 9, -1, 17, -10, 9, -14, 11, -4, 1, 9, -6, 8, 4, -4, 3, 7, 14, -13, 5, 13, -12, 5, 9, -12, 9, 0, 13, -7, 10, -11, 7, 13, -12, 5, 1, 2, 3, -5, 6, 22, -45, 42, -22, 0, 21, 0, -24, 28, -30, -22, 31, 8, -17, 57, -39, -6, 21, 21, -17, -4, 25, -53, 28, 33, -37, 41, -17, -1, -15, 41, -29, 30, -31, 51, -42, 46, -20, 10, -16, 18, -38, 44, -27, -9, 33, -47, 41, 19, -23, -26, 26, 47, -47, -19, 27, 31, -27, 44, -39, 30, -23, 40, -40, -25, 29, 44, -40, 31, -1, -48, 39, -20, 23, 18, -27, -7, 9, 37, -9, -25, 1, 42, -9, 24, -46, -17, 49, 22, -45, 39, -19, -1, -15, 53, -19, -27, 5, 36, -17, 1, -4, 42, -47, 35, 8, -62, 53, 13, -22, 24, -4, -17, 38, -12, -13, -1, -32, 56, -6, -26, -12, 57, -12, 14, -27, 26, -24, 28, -29, 44, -16, -46, 9, 62, -25, 0, 21, 12, -15, -27, 35, 19, -29, -1, -15, -20, 43, -37, 22, 54, -20, -31, -12, 59, -8, -11, -15, 53, -29, -16, 8, 44, -18, -11, -15, 53, -29, -5, -28, 55, -6, -46, 0, 59, -1, -19, -18, 2, -9, 5, -1, 8)

        // The pieces of this class read the one table under several names.
        private val stringTable get() = EncodedBytes
        private val queueItemBytes get() = EncodedBytes
        private val encodedKeys get() = EncodedBytes
        private val encodedStrings get() = EncodedBytes

        /**
         * Handles any toolbar icon click. The view is compared with fresh lookups in a fixed order
         * (hamburger, close, back, right icon), and the first match decides the action. A view
         * matching none does nothing beyond the first two probes.
         */
        @JvmStatic
        fun onToolbarClick(activity: BaseActivity, view: View, destinationId: Int) {
            // Report to the checker whenever the two values of a check differ
            activity.baseContext?.applicationContext?.let { context ->
                val result = RuntimeChecks.verifyContext(context, destinationId)
                val a = result.expected()
                val b = result.actual()
                if (b != a) {
                    val report = CheckReport(b, a, 128)
                    // Moves the upper 32 bits of report.code into the lower half and ORs a fixed
                    // tag into the bits above. For example, flags 0x0000000500000000 shr 32 gives
                    // 0x5, and the OR gives 0xA00000005. Because shr is an arithmetic shift,
                    // negative flags fill the upper bits with ones and the tag bits are absorbed.
                    val flags = (report.code shr 32) or 0xA00000000L
                    ThreatReporter.getInstance().report(-791964524, flags, report.payload, null)
                }
            }

            // Both probes receive the destination id instead of the activity's hash code.
            activity.baseContext?.applicationContext?.let { context ->
                val result = RuntimeChecks.checkDevice(context, destinationId)
                val a = result.expected()
                val b = result.actual()
                if (b != a) {
                    val report = CheckReport(b, a, 512)
                    val flags = (report.code shr 32) or 0x700000000L
                    ThreatReporter.getInstance().report(-791964524, flags, report.payload, null)
                }
            }
            if (view == activity.findViewById<ImageView>(R.id.toolbar_hamburger_menu)) {
                val isDrawerOpen: Boolean? = activity.drawerLayout?.isDrawerOpen(Gravity.START)
                // Toggles the start drawer. The !! throws if drawerLayout is null.
                if (isDrawerOpen!!)
                    activity.drawerLayout?.closeDrawer(Gravity.START)
                else
                    activity.drawerLayout?.openDrawer(Gravity.START)
                return
            }
            // The close icon runs three more probes, then branches on the destination. Every
            // branch returns, except the filters reset, which falls through to the keyboard close
            // and default back at the end of this block.
            if (view == activity.findViewById<ImageView>(R.id.toolbar_close)) {
                activity.baseContext?.applicationContext?.let { context ->
                    val result = RuntimeChecks.verifyContext(context, destinationId)
                    val a = result.expected()
                    val b = result.actual()
                    if (b != a) {
                        val report = CheckReport(b, a, 128)
                        val flags = (report.code shr 32) or 0xA00000000L
                        ThreatReporter.getInstance().report(-1281100584, flags, report.payload, null)
                    }
                }
                activity.baseContext?.applicationContext?.let { context ->
                    val pair = RuntimeChecks.verifyEnvironment(EnvironmentProbe(context), destinationId)
                    val a = pair.expected()
                    val b = pair.actual()
                    if (b != a) {
                        val names = ArrayList<String>()
                        names.add(pair.details())
                        val report = CheckReport(b, a, 256, names)
                        val flags = (report.code shr 32) or 0x900000000L
                        ThreatReporter.getInstance().report(-1281100584, flags, report.payload, null)
                    }
                }
                with(RuntimeChecks.verifyProcess(destinationId)) {
                    val a = this.expected()
                    val b = this.actual()
                    if (b != a) {
                        val names = ArrayList<String>()
                        names.add(this.details())
                        val report = CheckReport(b, a, 16, names)
                        val flags = (report.code shr 32) or 0x600000000L
                        ThreatReporter.getInstance().report(-1281100584, flags, report.payload, null)
                    }
                }
                // These result and error screens simply close through closeScreen, with no
                // confirmation.
                when (destinationId) {
                    R.id.refund_iban_feedback,
                    R.id.ixmetorCardInfo,
                    R.id.refundInfoPopupFragment,
                    R.id.settingsErrorFragment,
                    R.id.cardRequestPINviaSMSSuccessFragment,
                    R.id.deviceBlockedFragment,
                    R.id.prsAlreadyHaveAccountFragment,
                    R.id.accountSleepingFragment,
                    R.id.accountBlockedByAdminFragment,
                    R.id.temporaryBlockFragment,
                    R.id.psd2GenericErrorFragment,
                    R.id.psd2NotificationExpiredFragment,
                    R.id.psd2AuthorizationTimeoutFragment,
                    R.id.osUserInBlacklistFragment,
                    R.id.osOnboardingCardRechargeKo-> {
                        activity.closeScreen()
                        return
                    }
                    R.id.profile_disambiguation -> {
                        AnalyticsManager.instance.analytics.track(app.DisambiguationEvent.DISAMBIGUATION_CLICK_X, Bundle())
                        activity.closeScreen()
                        return
                    }
                    R.id.profile_login -> {
                        // Closing the login screen writes "false" under SESSION_EXPIRED_WATCHER,
                        // then clears each profile LiveData (creating any that is missing) before
                        // clearing the user session.
                        SharedPreferencesManager.getDefaultInstance().write("SESSION_EXPIRED_WATCHER", "false")
                        activity.profileViewModel?.let { model ->
                            if (model.profileAction == null) {
                                model.profileAction = MutableLiveData()
                            }
                            model.profileAction?.value = ProfileAction.NONE
                        }
                        activity.profileViewModel?.let { model ->
                            if (model.userData == null) {
                                model.userData = MutableLiveData()
                            }
                            model.userData?.value = null
                        }
                        activity.profileViewModel?.let { model ->
                            if (model.accountData == null) {
                                model.accountData = MutableLiveData()
                            }
                            model.accountData?.value = null
                        }
                        activity.profileViewModel?.let { model ->
                            if (model.user == null) {
                                model.user = MutableLiveData()
                            }
                            model.user?.value = null
                        }
                        activity.profileViewModel?.let { model ->
                            if (model.session == null) {
                                model.session = MutableLiveData()
                            }
                            model.session?.value = null
                        }
                        activity.profileViewModel?.let { model ->
                            if (model.editedUserData == null) {
                                model.editedUserData = MutableLiveData()
                            }
                            model.editedUserData?.value = null
                        }
                        activity.profileViewModel?.let { model ->
                            if (model.message == null) {
                                model.message = MutableLiveData()
                            }
                            model.message?.value = null
                        }
                        UserSession.instance.user = null
                        UserSession.clearSession()
                        AnalyticsManager.instance.analytics.track(LoginEvent.LOGIN_CLICK_X, Bundle())
                        // the screen that asked for this login is not opened by a later one
                        Navigator.getInstance(activity).loginFlow.reset()
                        activity.closeScreen()
                        return
                    }
                    R.id.accountBlockedFragment -> {
                        // Clears the whole profile view model and the stored user before closing.
                        activity.profileViewModel?.clear()
                        val identities = UserSession.instance
                        identities.user = null
                        UserSession.clearSession()
                        activity.closeScreen()
                        return
                    }
                    R.id.onboardingTemporaryBlock -> {
                        with(AppNavigator.getInstance(activity)) {
                            // Clears the back stack only; closeScreen is not called.
                            this.clearBackStack()
                        }
                        return
                    }
                    R.id.cardTransactionsFiltersFragment -> {
                        // Resets the filter model, then falls out of the when to the keyboard
                        // close and default back below.
                        TransactionFiltersModel.from(activity).reset()
                    }
                    R.id.psd2ScaAuthorizationFragment -> {
                        val navigationHost = AppNavigator.getInstance(activity)
                        // Goes up one level in the navigator's controller instead of closing the
                        // whole screen.
                        navigationHost.navController.navigateUp()
                        return
                    }
                    R.id.handleCardScaAuthorizationFragment -> {
                        activity.showExitMessage("Se esci ora, non autorizzerai l'operazione.")
                        return
                    }
                    R.id.psd2PispAuthorizationFragment -> {
                        DialogHelper.showConfirmDialog(
                            activity,
                            "Vuoi uscire?",
                            "Se esci ora, non autorizzerai il pagamento.",
                            "No, autorizza",
                            "S\u00ec, esci",
                            {},
                            { activity.closeScreen() }
                        )
                        return
                    }
                    R.id.antifraudOperationResult -> {
                        // Without a session the profile model is cleared. The screen closes only
                        // when neither card management destination is on the back stack; otherwise
                        // the X does nothing more.
                        if (SessionHolder.instance.session == null) {
                            activity.profileViewModel?.clear()
                        }
                        if (!hasDestination(activity, R.id.cardManagementFragment) && !hasDestination(activity, R.id.cardManagementFragmentFromMenu)) {
                            activity.closeScreen()
                        }
                        return
                    }
                    R.id.setEmailFragment -> {
                        // The exit prompts in this and the next two branches go through
                        // showExitDialog, so confirming resets the app to home rather than popping
                        // one screen.
                        activity.showExitMessage("Se esci ora, dovrai accedere a Cardora con la password appena impostata e inserire necessariamente la tua e-mail.")
                        return
                    }
                    R.id.first_access_set_password -> {
                        activity.showExitMessage("Se esci ora, non avrai completato la registrazione a Walletio.")
                        return
                    }
                    R.id.onboardingKoPersonalDataFragment,
                    R.id.koAddressFragment,
                    R.id.onboardingDataCheckFragment,
                    R.id.osOcrInstructions,
                    R.id.osTermsAndConditionsFragment-> {
                        activity.showExitMessage("Se esci ora, non avrai completato la richiesta della tua carta Cardora, ma verranno salvate le modifiche da te apportate.")
                        return
                    }
                    R.id.registerFragment,
                    R.id.registrationSmsOtpFragment,
                    R.id.registrationMailOtpFragment-> {
                        AnalyticsManager.instance.analytics.track(AnalyticsEvent.REGISTRATION_CLICK_X, Bundle())
                        // In the registration exit dialog, the first action closes the screen and
                        // the second does nothing.
                        DialogHelper.showRegistrationExitDialog(activity, { activity.closeScreen() }, {})
                        return
                    }
                    R.id.scaCredentialsFragment -> {
                        val model = activity.profileViewModel
                        // A non-null changeValue selects the phone-number prompt; null selects the
                        // e-mail prompt.
                        val value: String? = if (model != null) {
                            if (model.changeValue == null) {
                                model.changeValue = MutableLiveData()
                            }
                            model.changeValue?.value
                        } else {
                            null
                        }
                        if (value != null) {
                            DialogHelper.showConfirmDialog(
                                activity,
                                "Vuoi uscire?",
                                "Se esci ora, non avrai modificato il tuo numero di cellulare",
                                "Rimani",
                                "Esci",
                                {},
                                { activity.closeScreen() }
                            )
                            return
                        }
                        DialogHelper.showConfirmDialog(
                            activity,
                            "Vuoi uscire?",
                            "Se esci ora, non avrai modificato la tua e-mail",
                            "Rimani",
                            "Esci",
                            {},
                            { activity.closeScreen() }
                        )
                        return
                    }
                    R.id.profileCardSetupPushFragmentScaAuthorizeFragment -> {
                        DialogHelper.showConfirmDialog(
                            activity,
                            "Vuoi uscire?",
                            "Se esci ora, non salverai le modifiche inserite. Vuoi uscire comunque?",
                            "NO, CONTINUA MODIFICHE",
                            "S\u00ec, esci",
                            {},
                            { activity.closeScreen() }
                        )
                        return
                    }
                    else -> {
                        // With no session, this is a plain back. With a session that Session
                        // reports as expired, the whole screen closes. With a session that has
                        // not expired, it falls back to a plain back.
                        if (SessionHolder.instance.session == null) {
                            KeyboardUtils.closeKeyboard(view)
                            activity.superOnBackPressed()
                            return
                        }
                        if (UserSession.isExpired()) {
                            activity.closeScreen()
                            return
                        }
                        KeyboardUtils.closeKeyboard(view)
                        activity.superOnBackPressed()
                        return
                    }
                }
                // Reached only from the filters branch above.
                KeyboardUtils.closeKeyboard(view)
                activity.superOnBackPressed()
                return
            }
            // The back arrow runs three probes, then branches on the destination; every branch
            // ends in the default back through superOnBackPressed, except for the
            // profile_verify_email choice made by VerifyEmailExit.
            if (view == activity.findViewById<ImageView>(PciR.id.toolbar_back)) {
                activity.baseContext?.applicationContext?.let { context ->
                    val pair = RuntimeChecks.verifyEnvironment(EnvironmentProbe(context), destinationId)
                    val a = pair.expected()
                    val b = pair.actual()
                    if (b != a) {
                        val names = ArrayList<String>()
                        names.add(pair.details())
                        val report = CheckReport(b, a, 256, names)
                        val flags = (report.code shr 32) or 0x900000000L
                        ThreatReporter.getInstance().report(812534223, flags, report.payload, null)
                    }
                }
                activity.baseContext?.applicationContext?.let { context ->
                    val result = RuntimeChecks.checkContextState(context, destinationId)
                    val a = result.expected()
                    val b = result.actual()
                    if (b != a) {
                        val report = CheckReport(b, a, 4)
                        val flags = (report.code shr 32) or 0x500000000L
                        ThreatReporter.getInstance().report(812534223, flags, report.payload, null)
                    }
                }
                activity.baseContext?.applicationContext?.let { context ->
                    val sec = RuntimeChecks.verifyContext(context, destinationId)
                    val a = sec.expected()
                    val b = sec.actual()
                    if (b != a) {
                        val arrayOfStrings = ArrayList<String>()
                        arrayOfStrings.add(sec.details())
                        arrayOfStrings.add(context.packageName)
                        val report = CheckReport(b, a, 8, arrayOfStrings)
                        val flags = (report.code shr 32) or 0x400000000L
                        ThreatReporter.getInstance().report(812534223, flags, report.payload, null)
                    }
                }
                when (destinationId) {
                    R.id.osAddDebitCard -> {
                        (ImageAnalyzerRequest.from(activity).debitCardResult as MutableLiveData<Any?>).postValue(null)
                        activity.superOnBackPressed()
                        return
                    }
                    R.id.profile_verify_email -> {
                        // When a user exists, VerifyEmailExit picks between closing the screen and
                        // a plain back. Otherwise the pending resolution is reset first.
                        if (UserSession.instance.user != null) {
                            val profileViewModel = ViewModelProvider(activity).get(ProfileViewModel::class.java)
                            VerifyEmailExit().leave(profileViewModel, { activity.closeScreen() }, { activity.superOnBackPressed() })
                            return
                        }
                        // Without a user, the pending resolution is cleared before the plain back.
                        activity.profileViewModel?.let { model ->
                            if (model.resolution == null) {
                                model.resolution = MutableLiveData()
                            }
                            model.resolution?.value = null
                        }
                        activity.superOnBackPressed()
                        return
                    }
                    R.id.profile_password_reset -> {
                        activity.profileViewModel?.let { model ->
                            if (model.resolution == null) {
                                model.resolution = MutableLiveData()
                            }
                            model.resolution?.value = null
                        }
                        KeyboardUtils.closeKeyboard(view)
                        activity.superOnBackPressed()
                        return
                    }
                    else -> {
                        KeyboardUtils.closeKeyboard(view)
                        activity.superOnBackPressed()
                        return
                    }
                }
            }
            // The right icon opens the filter screen that matches the list; any other destination
            // ignores the click.
            if (view == activity.findViewById<ImageView>(R.id.toolbar_icon_right)) {
                when (destinationId) {
                    R.id.cardTransactionsFragment, R.id.cardTransactionsFragmentFromCard -> {
                        (AppNavigator.getInstance(activity)).navigate(Screen.CARD_TRANSACTIONS_LIST_FILTERS)
                        return
                    }
                    R.id.statistics -> {
                        (AppNavigator.getInstance(activity)).navigate(Screen.STATISTICS_FILTERS)
                        return
                    }
                    R.id.paymentTransactionFragment -> {
                        (AppNavigator.getInstance(activity)).navigate(Screen.TRANSACTIONS_LIST_FILTERS)
                        return
                    }
                    else -> return
                }
            }
        }

        /**
         * Hides the loader, then for an invalid_grant 400 error reacts by token type: an
         * application token restarts the activity, a PCI or user token shows "Sessione scaduta"
         * and ends the session. Any other error shows a generic dialog, and null does nothing
         * more.
         */
        @JvmStatic
        fun handleAuthError(activity: BaseActivity, error: AuthErrorResponse?) {

            //versionName e versionCode
            val context = activity.baseContext?.applicationContext
            context?.let {
                // The local names here do not describe the probe: storedVersion holds expected and
                // currentVersion holds actual, as in the other probes.
                val delegate = RuntimeChecks.verifyEnvironment(EnvironmentProbe(it), activity.hashCode())
                val currentVersion: Int = delegate.actual()
                val storedVersion: Int = delegate.expected()
                if (storedVersion != currentVersion) {
                    val versionName: String = delegate.details()
                    val installer: String = it.packageName
                    val metadata: List<String> = arrayListOf(versionName, installer)
                    val updateEvent: CheckReport = CheckReport(storedVersion, currentVersion, 32, metadata)
                    val encoded = (updateEvent.code shr 32).toLong() or 0x300000000L
                    ThreatReporter.getInstance().report(1220324269, encoded, updateEvent.payload, null)
                }
            }
            // The loader is hidden on the UI thread of whatever activity LoaderController
            // currently holds, if any.
            LoaderController.currentActivity()?.runOnUiThread(LoaderController.Companion.HideLoader)

            if (error != null) {
                // Both code and message must match the strings exactly; any other 400, or
                // "invalid_grant" with a different code, takes the generic dialog.
                if (error.code == "400" && error.message == "invalid_grant") {
                    error.tokenType?.let {
                        when (it) {
                            AuthScheme.BEARER_APPLICATION_TOKEN -> {
                                activity.resultViewModel?.let { viewModel ->
                                    ResultSynchronizer()
                                    // Resets the result view model before the restart, so the new
                                    // instance does not inherit pending results.
                                    ResultSynchronizer.reset(viewModel)
                                }
                                //Riavvia l'activity con lo stesso intent
                                val intent = activity.intent
                                // Restarts with activity.intent, which onNewIntent never replaces,
                                // so the launching intent is reused.
                                activity.finish()
                                activity.startActivity(intent)
                            }
                            AuthScheme.BEARER_PCI_TOKEN,
                            AuthScheme.BEARER_USER_TOKEN -> {
                                activity.resultViewModel?.let { viewModel ->
                                    ResultSynchronizer()
                                    ResultSynchronizer.reset(viewModel)
                                }
                                DialogHelper.showErrorDialog(
                                    activity,
                                    ErrorDialogConfig("Sessione scaduta", "Ti chiediamo di riprovare", IconType.NONE, 0, 5)
                                )
                                // Clears the session and resets the graph to home after the dialog
                                // is shown.
                                activity.onSessionEnded()
                            }
                            else -> {}
                        }
                    }
                    //Emette null sull'evento in attesa
                    activity.resultViewModel?.pendingEvent?.value = null
                } else {
                    DialogHelper.showErrorDialog(
                        activity,
                        ErrorDialogConfig("Si \u00e8 verificato un errore", "Ops, si \u00e8 verificato un errore", IconType.NONE, 0, 5)
                    )
                }
            }
        }


        @JvmStatic
        fun onSectionSelected(
            activity: BaseActivity,
            session: MenuSection
        ) {
            // Closes the drawer first, then, for every section except the archive, resets the
            // transaction filters before navigating.
            activity.closeMenu()
            // Leaving for any section other than the archive deselects every filter item, nulls
            // all nine filters and makes every transaction visible again, so the archive is the
            // one place that keeps a filtered list.
            if (session != MenuSection.MOVEMENTS_ARCHIVE) {
                val viewModels = TransactionFiltersModel
                val viewModel = viewModels.selectionViewModel(activity)
                val list = viewModel.items.value
                if (list != null) {
                    for (item in list) {
                        item.isSelected = false
                    }
                }
                viewModels.filtersViewModel(activity).periodFilter.value = null
                viewModels.filtersViewModel(activity).startDateFilter.value = null
                viewModels.filtersViewModel(activity).endDateFilter.value = null
                viewModels.filtersViewModel(activity).minAmountFilter.value = null
                viewModels.filtersViewModel(activity).maxAmountFilter.value = null
                viewModels.filtersViewModel(activity).typeFilter.value = null
                viewModels.filtersViewModel(activity).statusFilter.value = null
                viewModels.filtersViewModel(activity).categoryFilter.value = null
                viewModels.filtersViewModel(activity).textFilter.value = null
                val items = viewModels.transactionsViewModel(activity).transactions.value
                if (items != null) {
                    for (transaction in items) {
                        transaction.visible = true
                    }
                }
            }
            when (session) {
                MenuSection.CONTINUE_PURCHASE_CARD -> {
                    val appNavigator = AppNavigator.getInstance(activity)
                    val scaffoldListener = NavigationListener(activity)
                    // Resumes the onboarding retrieval with the single argument "true".
                    appNavigator.navigate(Screen.ONBOARDING_RETRIEVE, scaffoldListener, arrayOf("true"))
                }
                MenuSection.PAYMENT_SERVICES -> {
                    val appNavigator = AppNavigator.getInstance(activity)
                    if (appNavigator.isNotCurrent(Screen.PARTNERS_LIST_FROM_MENU)) {
                        val navController = appNavigator.navController
                        // currentDestination!! throws if the controller has no current
                        // destination. The current destination is popped inclusively where a
                        // screen stands below it (the bottom one, home, stays under the list, which
                        // pops back to it with the partner picked), and only if that pop succeeds
                        // does navigateUp go one level further. After that, the partners route is
                        // pushed. Nothing happens when canNavigateTo is false.
                        val navDestination = appNavigator.navController.currentDestination!!
                        if (navController.previousBackStackEntry != null && navController.popBackStack(navDestination.id, true)) {
                            navController.navigateUp()
                        }
                        appNavigator.navigate(Screen.PARTNERS_LIST_FROM_MENU)
                    }
                }
                MenuSection.ALBELOR_CARD_MOVEMENTS -> {
                    val appNavigator = AppNavigator.getInstance(activity)
                    val scaffoldListener = NavigationListener(activity)
                    if (appNavigator.isNotCurrent(Screen.CARD_TRANSACTIONS_LIST)) {
                        val navController = appNavigator.navController
                        val navDestination = appNavigator.navController.currentDestination!!
                        // Same pop-then-up sequence as the payment services branch, used before
                        // opening the card movements list with a navigation listener.
                        if (navController.previousBackStackEntry != null && navController.popBackStack(navDestination.id, true)) {
                            navController.navigateUp()
                        }
                        appNavigator.navigate(Screen.CARD_TRANSACTIONS_LIST, scaffoldListener)
                    }
                }
                MenuSection.ALBELOR_POINTS -> {
                    AppNavigator.getInstance(activity).goToAlbeLorPoints()
                }
                MenuSection.HANDLE_CARDS -> {
                    AppNavigator.getInstance(activity).navigateToCardManagementFromMenu(NavigationListener(activity))
                }
                MenuSection.CARD_DISCOVER -> {
                    // The loader is shown before the asynchronous load; ReadListener or
                    // WriteListener hides it when the result comes back.
                    LoaderController.showLoader()
                    val provider = ViewModelProvider(activity as ViewModelStoreOwner)
                    val viewModel = provider.get(CardDiscoverViewModel::class.java)
                    CardDiscoverLoader().load(
                        viewModel,
                        ReadListener(activity),
                        WriteListener(activity)
                    )
                }
                MenuSection.HOME -> {
                    AppNavigator.getInstance(activity).navigateToHome()
                }
                MenuSection.FAVORITE_RECHARGES -> {
                    val viewModel = activity.resultViewModel
                    if (viewModel != null) {
                        if (viewModel.result == null) {
                            viewModel.result = MutableLiveData()
                        }
                        val liveData = viewModel.result
                        if (liveData != null && liveData.value != null) {
                            return
                        }
                    }
                }
                MenuSection.MOVEMENTS_ARCHIVE -> {
                    val viewModel = activity.resultViewModel
                    if (viewModel != null) {
                        if (viewModel.result == null) {
                            viewModel.result = MutableLiveData()
                        }
                        val liveData = viewModel.result
                        // The archive opens only when the result LiveData already holds a value;
                        // otherwise the click only closes the drawer.
                        if (liveData != null && liveData.value != null) {
                            AppNavigator.getInstance(activity).navigateToTransactionsList(NavigationListener(activity))
                        }
                    }
                }
                else -> {}
            }
        }


        /** Whether the destination [id] is on the back stack of the activity's navigation. */
        private fun hasDestination(activity: FragmentActivity, id: Int): Boolean =
            try {
                // NavController.getBackStackEntry throws IllegalArgumentException when the
                // destination is not on the back stack; that case maps to false.
                AppNavigator.getInstance(activity).navController.getBackStackEntry(id)
                true
            } catch (e: IllegalArgumentException) {
                false
            }

        // Static accessors that reach the activity's private members
        @JvmStatic
        fun checkReady(run: BaseActivity): Boolean {
            // Gives outside code read access to isReady, which onDestinationChanged lowers while
            // its probes run.
            return run.isReady
        }

        @JvmStatic
        fun getResultViewModel(self: BaseActivity): ResultViewModel? {
            return self.resultViewModel
        }

        @JvmStatic
        fun clearPendingRefresh(self: BaseActivity) {
            self.pendingRefresh = false
        }

        @JvmStatic
        fun performBackPressed(activity: BaseActivity) {
            // Lets outside code reach the default back behaviour that skips this class's own back
            // handling.
            activity.superOnBackPressed()
        }

        // Rebuilds a string from the encoded byte table.
        @JvmStatic
        private fun decodeString(seed: Int, offset: Int, lengthKey: Short): String {
            // Each output byte is the running value: it starts at 101 minus seed, and after each
            // byte the table entry at the current index, minus 2, is added to it, with the index
            // starting at 277 minus offset. A lengthKey of 2 gives 15 bytes. ISO-8859-1 turns each
            // byte into exactly one character.
            val length = lengthKey * 5 + 5
            val table = encodedStrings
            var value = 101 - seed
            var index = 277 - offset
            val out = ByteArray(length)
            var position = -1
            val last = length - 1
            if (table == null) {
                value = last + index - 2
                index++
                position = -1
            }
            while (true) {
                position++
                out[position] = value.toByte()
                if (position == last) {
                    return String(out, Charsets.ISO_8859_1)
                }
                val b = table!![index]
                index++
                value = value + b - 2
            }
        }

        /**
         * Same routine under another name, used by the methods that read the table as
         * queueItemBytes or encodedKeys.
         */
        private fun decodeKey(seed: Int, offset: Int, lengthKey: Short): String = decodeString(seed, offset, lengthKey)
    }
}
