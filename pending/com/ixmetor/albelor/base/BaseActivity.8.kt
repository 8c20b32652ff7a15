package com.ixmetor.albelor.base

import app.AnalyticsEvent
import o.ThreatReporter
import o.CheckReport
import o.RuntimeChecks
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.core.content.ContextCompat
import it.albelor.base.controllers.LoaderController
import it.albelor.helpers.utils.Logger
import o.AccountRoute
import o.ActivityBase
import o.ApiClient
import o.AppConfig
import o.AppCoordinator
import o.AppTokenType
import o.AuthHeaders
import o.BadgeTextView
import o.FragmentHolder
import o.InboxInterface
import o.MenuCallback
import o.MenuController
import o.MenuHeaderView
import o.MenuRoutes
import o.MenuState
import o.NavigationController
import o.Psd2Request
import o.RegisterEvents
import o.RegistrationRoutes
import o.ResponseTypeToken
import o.ResultListener
import o.ServiceConfig
import o.IxmetorInbox
import o.TokenKind
import o.ViewModelLookup

class BaseActivity : ActivityBase(), NavigationController.NavListener, MenuCallback, MenuController.ClickHandler,
    View.OnClickListener, InboxInterface {

    private lateinit var navController: NavigationController

    private var fragmentHolder: FragmentHolder? = null

    private var menuState: MenuState? = null

    /**
     * Reads the landing and push parameters carried by a new intent
     * @param intent new intent of the activity
     */
    fun updateIntent(intent: Intent) {
        val intentUrl: String?
        intentUrl = if (intent.hasExtra("landing")) {
            intent.getStringExtra("landing")
        } else if (intent.hasExtra("psd2TxId")) {
            val psd2TxId = intent.getStringExtra("psd2TxId")
            val tppName = intent.getStringExtra("tppName")
            val psd2type = intent.getStringExtra("psd2type")
            // The PSD2 request is sent only when all three extras are present; otherwise nothing
            // is sent and no loader is shown.
            if (psd2TxId != null && tppName != null && psd2type != null) {
                val request = Psd2Request(this, psd2TxId, tppName, psd2type)
                val viewModel = ViewModelLookup.get(request.owner)
                // Clears any result the view model already holds before the new request runs.
                viewModel.resultData.value.value = null
                val activity = LoaderController.getCurrentActivity()
                // The loader needs a registered current activity; without one this only logs and
                // the request still goes out.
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
                // The service is created and the call started while holding ApiClient.lock, so
                // this cannot interleave with other code that holds the same lock.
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
        coordinator.landingUrl = intentUrl
        // The push type is set on every call, whichever extra supplied the URL.
        coordinator.pushType = AppCoordinator.PushType.PUSH_NOTIFICATION
        // The push id is left untouched when the intent has no "a4sid" extra.
        if (intent.hasExtra("a4sid")) {
            val idString = intent.getStringExtra("a4sid")
            var idPush: String? = null
            if (idString != null) {
                // The push id is the third underscore-separated field, so "x_y_z_w" gives "z".
                val parts = idString.split("_").toTypedArray()
                // With fewer than three fields the id stays null and still overwrites any earlier
                // push id.
                if (parts.size > 2) {
                    idPush = parts[2]
                }
            }
            coordinator.pushId = idPush
        }
    }

    /**
     * Counts the fragments stacked inside the navigation host
     * @return the number of stacked fragments, or null if no navigation host is found
     */
    private fun countFragments(): Int? {

        // reports when the two session counters disagree
        val session = RuntimeChecks.verifyProcess(hashCode())
        val maxCount = session.expected()
        val newCount = session.actual()
        if (newCount != maxCount) {
            val params: MutableList<String> = ArrayList()
            params.add(session.details())
            val report = CheckReport(newCount, maxCount, 16, params)
            // Keeps the upper 32 bits of the code and ORs in a fixed tag, so 0x0000000500000000
            // becomes 0x600000005.
            val code = (report.code shr 32) or 0x600000000L
            ThreatReporter.getInstance().report(-1465062741, code, report.payload, null)
        }

        // The counter check runs even when no navigation host is found and null is returned.
        val navHostFragment = supportFragmentManager.findFragmentById(com.ixmetor.albelor.R.id.navHostFragment)

        return if (navHostFragment != null) {
            val childFragments = navHostFragment.childFragmentManager.fragments
            childFragments.size
        } else {
            null
        }
    }

    /**
     * Refreshes the notification entry of the side menu with the unread count.
     */
    override fun menuInit() {
        // Creates the inbox on first use so the unread count can always be read.
        if (IxmetorInbox.instance == null) {
            IxmetorInbox.instance = IxmetorInbox()
        }
        val unread = (IxmetorInbox.instance as IxmetorInbox).unread
        val menuHeader = findViewById<MenuHeaderView>(com.ixmetor.albelor.R.id.menuHeader)
        val counter = menuHeader.findViewById<BadgeTextView>(com.ixmetor.albelor.R.id.tvNotification_quantity)
        val notificationLabel = menuHeader.findViewById<TextView>(com.ixmetor.albelor.R.id.menu_item_label)
        // with unread notifications the bell turns dark yellow and the counter is shown
        if (unread > 0) {
            counter.visibility = View.VISIBLE
            counter.text = unread.toString()

            val notificationIconLayout = findViewById<View>(com.ixmetor.albelor.R.id.menu_profile_container)
            val notificationIcon = notificationIconLayout.findViewById<ImageView>(com.ixmetor.albelor.R.id.menu_item_image)
            notificationIcon.setImageResource(com.ixmetor.albelor.R.drawable.ic_notifiche)

            notificationLabel.setTextColor(ContextCompat.getColor(this, com.ixmetor.albelor.R.color.dark_yellow))

            // Exactly one unread notification takes the singular string; larger counts take the
            // plural one.
            if (unread == 1) {
                notificationLabel.text = getString(
                    com.ixmetor.albelor.R.string.menu_unread_notification,
                    unread
                )
            } else {
                notificationLabel.text = getString(
                    com.ixmetor.albelor.R.string.menu_unread_notifications,
                    unread
                )
            }

            val arrow = findViewById<View>(com.ixmetor.albelor.R.id.ivArrow) as ImageView
            arrow.setImageResource(com.ixmetor.albelor.R.drawable.ic_arrow_dark_yellow)
        } else {
            counter.visibility = View.GONE
            val notificationIconLayout = findViewById<View>(com.ixmetor.albelor.R.id.menu_profile_container)
            val notificationIcon = notificationIconLayout.findViewById<ImageView>(com.ixmetor.albelor.R.id.menu_item_image)
            notificationIcon.setImageResource(com.ixmetor.albelor.R.drawable.ic_notifiche_white)

            notificationLabel.setTextColor(ContextCompat.getColor(this, com.ixmetor.albelor.R.color.white_menu))
            // This label is a fixed literal, not a string resource, so it is not localized.
            notificationLabel.text = "Vedi tutte le notifiche"

            val arrow = findViewById<View>(com.ixmetor.albelor.R.id.ivArrow) as ImageView
            arrow.setImageResource(com.ixmetor.albelor.R.drawable.ic_arrow_white)
        }
    }

    /**
     *
     * @param v a clicked view
     */
    override fun onClick(v: View?) {
        val baseContext = baseContext
        val context = baseContext?.applicationContext
        // Without an application context the counter check is skipped, but the session is still
        // refreshed and the click still handled.
        if (context != null) {
            // reports when the two session counters disagree
            val session = RuntimeChecks.verifyContext(context, hashCode())
            val maxCount = session.expected()
            val newCount = session.actual()
            if (newCount != maxCount) {
                val params: MutableList<String> = ArrayList()
                params.add(session.details())
                // Unlike the check when counting fragments, this report also carries the session
                // secret.
                params.add(context.packageName)
                val report = CheckReport(newCount, maxCount, 32, params)
                // Same shift as the fragment check, but with a different fixed tag and report
                // size.
                val code = (report.code shr 32) or 0x300000000L
                ThreatReporter.getInstance().report(889068121, code, report.payload, null)
            }
        }
        refreshSession()
        val idItemClick = v?.id

        // Login, register and account ids come from one R class; assistance and settings ids from
        // another.
        if (idItemClick != null && idItemClick == it.albelor.pci.R.id.menu_login_button) {
            (AppConfig.lazyInstance().value as AppConfig).tracker
                .logEvent(AnalyticsEvent.CLICK_BUTTON_LOGIN, Bundle())
            AppCoordinator.get(this).openLogin()
        } else if (idItemClick != null && idItemClick == it.albelor.pci.R.id.menu_register_button) {
            (AppConfig.lazyInstance().value as AppConfig).analytics
                .track(RegistrationRoutes.REGISTRATION_HOME_START, HashMap())
            (AppConfig.lazyInstance().value as AppConfig).tracker
                .logEvent(RegisterEvents.CLICK_BUTTON_REGISTER, Bundle())
            AppCoordinator.get(this).openRegister()
        } else if (idItemClick != null && idItemClick == it.albelor.pci.R.id.menu_header_container_ext_logged) {
            AppCoordinator.get(this).openScreen(AccountRoute(this), true)
        } else if (idItemClick != null && idItemClick == com.ixmetor.albelor.R.id.menu_assistance) {
            AppCoordinator.get(this).openAssistance(true)
        } else if (idItemClick != null && idItemClick == com.ixmetor.albelor.R.id.menu_settings) {
            val coordinator = AppCoordinator.get(this)
            // Settings opens only if that route is registered; otherwise the click does nothing.
            if (coordinator.hasRoute(MenuRoutes.SETTINGS)) {
                // Throws if there is no current destination.
                coordinator.navController.navigate(coordinator.navController.currentDestination()!!.id, true)
                coordinator.openRoute(MenuRoutes.SETTINGS)
            }
        }
    }
}
