/*
 * Routes deep links and stored notification links to app screens. A caller sets url, channel and
 * notificationId, then calls openPendingUrl. That method opens the link, logs a notification-open
 * event for push links and clears the fields. openUrl strips the scheme, finds the Page whose path
 * matches with findPage, parses the query into Param-keyed values with parseQuery, and passes both
 * to openPage, which calls the CameraQuirks navigation helpers. The NavController is looked up
 * once, when the instance is built.
 */
package o

import android.app.Activity
import android.os.Bundle
import androidx.navigation.Navigation
import it.albelor.base.R
import java.net.URLDecoder
import java.util.Locale

class AspectRatioLegacyApi21Quirk private constructor(private val activity: Activity) : CameraQuirks() {

    /**
     * Does nothing while url is null. The three fields are cleared after opening, so each stored
     * link is handled once.
     */
    fun openPendingUrl() {
        url?.let { url ->
            openUrl(url)
            channel?.let {
                if (it == Channel.PUSH_NOTIFICATION) {
                    val bundle = Bundle()
                    bundle.putString(BundleKeys.SOURCE.toString(), channel.toString())
                    // A missing notificationId is logged as 0.
                    bundle.putInt(BundleKeys.NOTIFICATION_ID.toString(), notificationId?.toInt() ?: 0)
                    Priorities.get().value.tracker.trackEvent(Destinations.OPEN_FROM_NOTIFICATION, bundle)
                }
            }
            this.url = null
            this.channel = null
            this.notificationId = null
        }
    }

    // Strips the scheme prefix, then splits the page path from its query parameters
    fun openUrl(url: String?) {
        // Example: after stripping, "news/?news=42" splits into "news" and "news=42". Because the
        // path contains "/?", the page key is "news/?", which gives NEWS_DETAIL with {NEWS: "42"}.
        // A plain "home" gives HOME with an empty map. Any text after a second "/?" is ignored.
        url?.let {
            val path = it.replace(deepLinkScheme(), "")
            val pathSplit = path.split("/?")
            val page = findPage(if (path.contains("/?")) "${pathSplit[0]}/?" else pathSplit[0])
            val parameter = if (pathSplit.size >= 2) pathSplit[1] else ""

            // An unknown page opens nothing.
            page?.let { openPage(it, parseQuery(parameter)) }
        }
    }

    private fun openPage(page: Page, queries: Map<Param, Any>) {
        // The pages with no branch here, FINALIZE_DETAIL and PERSONAL_DATA, fall through and do
        // nothing.
        when (page) {
            Page.ACCESS_DATA -> {
                openAccessData(ActivityHelper(activity))
            }
            Page.ASSISTANCE -> super.openAssistance(false)
            Page.DIGITAL_RECEIPT -> openDigitalReceipt()
            Page.FAQ -> super.openFaq()
            Page.FAST_RECHARGE -> {
                val toolbarTitle = activity.getString(R.string.label_fast_charge)
                openFastRecharge(toolbarTitle)
            }
            Page.HOME -> super.home()
            Page.LIGHT_REGISTRATION -> super.openLightRegistration(false, false)
            Page.LOGIN -> super.login(false, false, true)
            Page.NEWS -> super.openNews(ActivityHelper(activity))
            Page.NEWS_DETAIL -> {
                (queries[Param.NEWS] as? String)?.let {
                    super.openNewsDetail(it)
                }
            }
            Page.PUBLIC_ADMINISTRATION -> openPublicAdministration()
            Page.PAGO_PA -> openPagoPa(ActivityHelper(activity))
            Page.PAGO_BOLLO -> openPagoBollo(ActivityHelper(activity))
            Page.PAYMENT_SERVICES -> super.openPaymentServices()
            Page.PROFILE -> super.openProfile(ActivityHelper(activity), false)
            Page.RECHARGE_DETAIL -> openRechargeDetail(queries)
            // the link that the password recovery mails: its token is the reset token that a login's ERR04 hands the reset screen
            Page.RESET_DETAIL -> (queries[Param.TOKEN] as? String)?.let { token ->
                androidx.lifecycle.ViewModelProvider(activity as androidx.fragment.app.FragmentActivity).get(ProfileViewModel::class.java).loginError.value =
                    app.LoginError(ErrorResponse(errorCode = app.ErrorCodes.ERR04.value).apply { this.token = token })
                // The error is stored in the activity-scoped ProfileViewModel before navigating,
                // so it is already in place when the reset screen opens.
                Navigator.getInstance(activity).navigate(app.Screen.RESET_PASSWORD)
            }
            Page.SNAP_AND_PAY -> {
                // A missing service parameter becomes the string "null" through Kotlin's nullable
                // toString before the lookup. When no constraint matches, the screen opens with a
                // fixed title and no service.
                val serviceConstraint = ServiceConstraintsRepository.Instance.find(queries[Param.SERVICE].toString())
                if (serviceConstraint != null) {
                    openSnapAndPay(ActivityHelper(activity), serviceConstraint.name, queries[Param.SERVICE].toString())
                } else {
                    openSnapAndPay(ActivityHelper(activity), "Scatta e paga", "")
                }
            }
            Page.SNAP_AND_PAY_DETAIL -> {
                // Unlike SNAP_AND_PAY, nothing opens when no constraint matches.
                val serviceConstraint = ServiceConstraintsRepository.Instance.find(queries[Param.SERVICE].toString())
                if (serviceConstraint != null) {
                    openSnapAndPay(ActivityHelper(activity), serviceConstraint.name, queries[Param.SERVICE].toString())
                }
            }
            Page.STATS -> openStats(ActivityHelper(activity))
            Page.STORE_LOCATOR -> super.openStoreLocator(null, false)
            Page.STORE_LOCATOR_DETAIL -> {
                (queries[Param.SERVICE] as? String)?.let { super.openStoreLocator(it, false) }
            }
            Page.TERMS -> super.openDocument("TERMS_AND_CONDITIONS", activity.getString(R.string.registration_termini_e_condizioni))
            Page.TRANSACTIONS -> super.transactions(ActivityHelper(activity))
            Page.LANDING_PAGE -> super.openLandingPage()
            else -> {}
        }
    }

    /**
     * The caller fills these in before calling openPendingUrl. The string form of channel is the
     * value put into the tracked bundle.
     */
    @JvmField var channel: Channel? = null
    @JvmField var url: String? = null
    @JvmField var notificationId: String? = null

    init {
        // Runs during construction, so the activity's layout must already contain navHostFragment;
        // otherwise Navigation throws.
        navController = Navigation.findNavController(activity, R.id.navHostFragment)
    }

    enum class Channel(private val value: String) {

        DEEP_LINK("deep_link"),
        PUSH_NOTIFICATION("notifica_push");

        override fun toString(): String = value
    }

    /**
     * Paths ending in "/?" are the detail pages. openUrl builds such a key only when the link
     * contains "/?", so a plain path never reaches a detail page.
     */
    enum class Page(private var path: String) {
        ACCESS_DATA("accessdata"),
        ASSISTANCE("assistance"),
        DIGITAL_RECEIPT("digitalreceipt"),
        FAQ("faq"),
        FAST_RECHARGE("fastrecharge"),
        FINALIZE_DETAIL("finalize/?"),
        HOME("home"),
        LIGHT_REGISTRATION("lightregistration"),
        LOGIN("login"),
        NEWS("news"),
        NEWS_DETAIL("news/?"),
        PAYMENT_SERVICES("paymentservices"),
        PERSONAL_DATA("personaldata"),
        PROFILE("profile"),
        RECHARGE_DETAIL("recharge/?"),
        RESET_DETAIL("reset/?"),
        PAGO_PA("pagopa"),
        PUBLIC_ADMINISTRATION("publicadministration"),
        PAGO_BOLLO("pagobollo"),
        SNAP_AND_PAY("scattapaga"),
        SNAP_AND_PAY_DETAIL("scattapaga/?"),
        STATS("stats"),
        STORE_LOCATOR("storelocator"),
        STORE_LOCATOR_DETAIL("storelocator/?"),
        TERMS("terms"),
        TRANSACTIONS("transactions"),
        LANDING_PAGE("landingpage");

        override fun toString(): String = path
    }

    enum class Param(private val key: String) {

        ID("id"),
        NEWS("news"),
        TITLE("toolbarTitle"),
        SERVICE("service"),
        TOKEN("token");

        override fun toString(): String = key
    }

    /**
     * The constructor is private. The companion passes the constructor reference to AeFpsRange and
     * also holds the parsing helpers.
     */
    companion object : AeFpsRange<AspectRatioLegacyApi21Quirk, Activity>(::AspectRatioLegacyApi21Quirk) {

        private fun findPage(key: String): Page? {

            // Returns the first Page whose path equals the key, or null if none does.
            for (value in Page.values()) {
                // Paths are all lowercase, so matching ignores case, whatever the device's locale.
                if (value.toString() == key.lowercase(Locale.ROOT)) {
                    return value
                }
            }

            return null
        }

        // Stops at the first empty or unknown parameter
        private fun parseQuery(query: String): Map<Param, Any> {
            val queries = LinkedHashMap<Param, Any>()
            // Pairs are split on "&". An empty query yields one empty pair, so no parameter is
            // read.
            for (param in query.split("&")) {
                if (param == "") {
                    break
                }

                // A parameter without "=" gets an empty value.
                val key = param.split("=")[0]
                try {
                    // The value is URL-decoded, so "a+b" is stored as "a b" and "%20" as a space.
                    val value = URLDecoder.decode(param.split("=").getOrElse(1) { "" }, "UTF-8")
                    // Param.valueOf matches the uppercased key against the constant names and
                    // throws IllegalArgumentException for an unknown key. URLDecoder.decode throws
                    // the same for a bad percent escape. Either case ends parsing and keeps what
                    // was read so far. A repeated key keeps its last value.
                    queries[Param.valueOf(key.uppercase(Locale.ROOT))] = value
                } catch (e: IllegalArgumentException) {
                    break
                }
            }

            return queries
        }
    }
}
