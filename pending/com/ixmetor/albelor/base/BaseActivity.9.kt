package com.ixmetor.albelor.base

import o.ThreatReporter
import o.CheckReport
import o.RuntimeChecks
import android.content.Context
import android.content.res.Resources
import android.view.View
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelStoreOwner
import core.BaseInboxViewModel
import core.CardDiscoverLoader
import core.CardDiscoverViewModel
import core.CoreActivity
import o.InboxInterface
import core.InboxNavigationFlow
import core.MenuSection
import core.NavigationController
import core.NavigationRoute
import o.ResultViewModel
import core.ScaffoldListener
import core.ScreenAdapter
import core.ScreenBinding
import core.ScreenCallbacks
import core.ScreenComponent
import core.ScreenConfig
import core.ScreenEvents
import core.ScreenViewModel
import core.SecurityMonitor
import it.albelor.base.controllers.LoaderController

/**
 * Hosts the menu navigation. Every override of a context or resources getter runs a caller check
 * first. A mismatch is only reported to SecurityMonitor; the call always goes on to the
 * superclass.
 */
class BaseActivity : CoreActivity(), NavigationController.OnDestinationChangedListener, ScreenCallbacks,
    ScreenEvents.Listener, View.OnClickListener, InboxInterface {

    companion object {
        @JvmField
        val REQUEST_CODE: Int

        @JvmStatic
        fun onSectionSelected(
            activity: BaseActivity,
            session: MenuSection
        ) {
            // The menu closes before anything else, even for sections handled by the empty else
            // branch.
            activity.closeMenu()
            // Every section except the movements archive clears the item selection and all nine
            // filters and makes every transaction visible again. The archive keeps them. Null
            // lists are skipped.
            if (session != MenuSection.MOVEMENTS_ARCHIVE) {
                val viewModels = BaseInboxViewModel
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
                    val inboxNavigationFlow = InboxNavigationFlow.getInstance(activity)
                    val scaffoldListener = ScaffoldListener(activity)
                    inboxNavigationFlow.navigate(NavigationRoute.ONBOARDING_RETRIEVE, scaffoldListener, "true")
                }
                MenuSection.PAYMENT_SERVICES -> {
                    val inboxNavigationFlow = InboxNavigationFlow.getInstance(activity)
                    if (inboxNavigationFlow.canNavigateTo(NavigationRoute.PARTNERS_LIST_FROM_MENU)) {
                        val navController = inboxNavigationFlow.navController
                        // currentDestination!! throws if the controller has no current
                        // destination. The current destination is popped inclusively, and only if
                        // that pop succeeds does navigateUp go one level further. After that, the
                        // partners route is pushed. Nothing happens when canNavigateTo is false.
                        val navDestination = inboxNavigationFlow.navController.currentDestination!!
                        if (navController.popBackStack(navDestination.id, true)) {
                            navController.navigateUp()
                        }
                        inboxNavigationFlow.navigate(NavigationRoute.PARTNERS_LIST_FROM_MENU)
                    }
                }
                MenuSection.ALBELOR_CARD_MOVEMENTS -> {
                    val inboxNavigationFlow = InboxNavigationFlow.getInstance(activity)
                    val scaffoldListener = ScaffoldListener(activity)
                    if (inboxNavigationFlow.canNavigateTo(NavigationRoute.CARD_TRANSACTIONS_LIST)) {
                        val navController = inboxNavigationFlow.navController
                        val navDestination = inboxNavigationFlow.navController.currentDestination!!
                        if (navController.popBackStack(navDestination.id, true)) {
                            navController.navigateUp()
                        }
                        inboxNavigationFlow.navigate(NavigationRoute.CARD_TRANSACTIONS_LIST, scaffoldListener)
                    }
                }
                MenuSection.ALBELOR_POINTS -> {
                    InboxNavigationFlow.getInstance(activity).openPoints()
                }
                MenuSection.HANDLE_CARDS -> {
                    InboxNavigationFlow.getInstance(activity).openCards(ScaffoldListener(activity))
                }
                MenuSection.CARD_DISCOVER -> {
                    // The loader is shown before loading starts, and this method never hides it.
                    LoaderController.showLoader()
                    // The provider is scoped to this activity's ViewModelStore. Repeated
                    // selections reuse the same CardDiscoverViewModel while that store lives.
                    val provider = ViewModelProvider(activity as ViewModelStoreOwner)
                    val viewModel = provider.get(CardDiscoverViewModel::class.java)
                    CardDiscoverLoader().load(
                        viewModel as CardDiscoverViewModel,
                        ReadListener(activity),
                        WriteListener(activity)
                    )
                }
                MenuSection.HOME -> {
                    InboxNavigationFlow.getInstance(activity).openHome()
                }
                MenuSection.FAVORITE_RECHARGES -> {
                    val viewModel = activity.resultViewModel
                    if (viewModel != null) {
                        // After this step, result is never null while resultViewModel exists.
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
                        // The archive opens only when result already holds a value. LiveData
                        // created just above has no value, so a first selection opens nothing.
                        if (liveData != null && liveData.value != null) {
                            InboxNavigationFlow.getInstance(activity).openMovementsArchive(ScaffoldListener(activity))
                        }
                    }
                }
                else -> {}
            }
        }

        // Rebuilds a string from the encoded byte table.
        @JvmStatic
        private fun decodeString(seed: Int, offset: Int, lengthKey: Short): String {
            // The output length is always a multiple of 5 and at least 5. For example, lengthKey 2
            // gives 15 bytes.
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
            // The first byte comes from the starting value. Each later byte is the previous value
            // plus the next table byte minus 2; for example, 10 followed by table byte 5 gives 15.
            // ISO_8859_1 maps each byte to exactly one char, so the string has length chars.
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
    }

    private var isPending: Boolean = false
    private var component: ScreenComponent? = null
    private var screenConfig: ScreenConfig? = null
    private var navController: NavigationController? = null
    private var screenAdapter: ScreenAdapter? = null
    private var resultViewModel: ResultViewModel? = null
    private var screenViewModel: ScreenViewModel? = null
    private var viewCache: HashMap<Int, View?>? = null
    private var binding: ScreenBinding? = null

    override fun runIntegrityCheck() {
        // Reading baseContext goes through the overridden getter, so a caller check also runs
        // here. The check is skipped when there is no application context.
        val context = baseContext?.applicationContext
        if (context != null) {
            val hashCode = hashCode()
            val table = encodedStrings
            val result = RuntimeChecks.verifyApk(
                context,
                hashCode,
                decodeString(table!![132].toInt(), 273, table[138].toShort())
            )
            val expected = result.expected()
            val actual = result.actual()
            if (actual != expected) {
                val report = CheckReport(actual, expected, 64)
                // The shift keeps the upper 32 bits of report.code, and the OR sets bit 35 to tag
                // the integrity check. For example, 0x5_0000_0000 becomes 0x8_0000_0005. shr is
                // arithmetic, so a negative code fills the upper half with ones and already has
                // that bit set.
                val code = (report.code shr 32) or 0x800000000L
                ThreatReporter.getInstance().report(-1335072051, code, report.payload, null)
            }
        }
    }

    public override fun attachBaseContext(base: Context?) {
        val callerResult = RuntimeChecks.checkStack(hashCode(), 0)
        val expected = callerResult.expected()
        val actual = callerResult.actual()
        if (actual != expected) {
            val details: MutableList<String> = ArrayList()
            details.add(callerResult.source())
            details.add(callerResult.caller())
            details.add(callerResult.callee())
            details.add(callerResult.signature())
            details.add(callerResult.location())
            details.add(callerResult.trace())
            val report = CheckReport(actual, expected, 1, details)
            // Bit 32 tags a caller-check report. The context check below uses bit 33, and
            // runIntegrityCheck uses bit 35.
            val code = (report.code shr 32) or 0x100000000L
            ThreatReporter.getInstance().report(1343130407, code, report.payload, null)
        }
        val context = base?.applicationContext
        if (context != null) {
            // The callback gets the same constant that both reports in this method pass as their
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
        // All checks here read the passed-in base, because this activity has no base context until
        // super runs. A failed check never stops the attach.
        super.attachBaseContext(base)
    }

    override fun getBaseContext(): Context? {
        val callerResult = RuntimeChecks.checkStack(hashCode(), 0)
        val expected = callerResult.expected()
        val actual = callerResult.actual()
        if (actual != expected) {
            val details: MutableList<String> = ArrayList()
            details.add(callerResult.source())
            details.add(callerResult.caller())
            details.add(callerResult.callee())
            details.add(callerResult.signature())
            details.add(callerResult.location())
            details.add(callerResult.trace())
            val report = CheckReport(actual, expected, 1, details)
            val code = (report.code shr 32) or 0x100000000L
            ThreatReporter.getInstance().report(-1746411522, code, report.payload, null)
        }
        return super.getBaseContext()
    }

    override fun getApplicationContext(): Context {
        val callerResult = RuntimeChecks.checkStack(hashCode(), 0)
        val expected = callerResult.expected()
        val actual = callerResult.actual()
        if (actual != expected) {
            val details: MutableList<String> = ArrayList()
            details.add(callerResult.source())
            details.add(callerResult.caller())
            details.add(callerResult.callee())
            details.add(callerResult.signature())
            details.add(callerResult.location())
            details.add(callerResult.trace())
            val report = CheckReport(actual, expected, 1, details)
            val code = (report.code shr 32) or 0x100000000L
            ThreatReporter.getInstance().report(1156394179, code, report.payload, null)
        }
        return super.getApplicationContext()
    }

    override fun getResources(): Resources {
        val callerResult = RuntimeChecks.checkStack(hashCode(), 0)
        val expected = callerResult.expected()
        val actual = callerResult.actual()
        if (actual != expected) {
            val details: MutableList<String> = ArrayList()
            details.add(callerResult.source())
            details.add(callerResult.caller())
            details.add(callerResult.callee())
            details.add(callerResult.signature())
            details.add(callerResult.location())
            details.add(callerResult.trace())
            val report = CheckReport(actual, expected, 1, details)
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

    public override fun onPause() {
        // The monitor is paused before super.onPause. Reading baseContext here also triggers a
        // caller check.
        val context = baseContext?.applicationContext
        if (context != null) {
            SecurityMonitor.getInstance().pause(context)
        }
        super.onPause()
    }

    public override fun onResume() {
        // The monitor resumes before super.onResume and is skipped when no application context is
        // available.
        val context = baseContext?.applicationContext
        if (context != null) {
            SecurityMonitor.getInstance().resume(context)
        }
        super.onResume()
    }

    private fun superOnBackPressed() {
        super.onBackPressed()
    }
}
