package com.ixmetor.albelor.base

import o.EnvironmentProbe
import o.ThreatReporter
import o.CheckReport
import o.RuntimeChecks
import android.view.View
import android.widget.TextView
import com.ixmetor.albelor.R
import o.ActivityCallback
import o.BaseAppActivity
import o.CardControl
import o.CardPanel.OnCardListener
import o.CardState
import o.CardStatusCode
import o.InboxInterface
import o.MenuAction
import o.MenuAdapter
import o.MenuModel.MenuEntry
import o.MenuHeaderBinder
import o.SideMenu.OnMenuSelectListener
import o.ProfileViewModel

class BaseActivity : BaseAppActivity(), OnMenuSelectListener, ActivityCallback,
    OnCardListener, View.OnClickListener, InboxInterface {

    private var menuAdapter: MenuAdapter? = null
    private var menuHeader: MenuHeaderBinder? = null

    private var profileViewModel: ProfileViewModel? = null

    private fun refreshHeader() {
        // Send a pending request whenever the start and end values differ
        baseContext?.applicationContext?.let { context ->
            val cache = RuntimeChecks.verifyEnvironment(EnvironmentProbe(context), this.hashCode())
            val status = cache.expected()
            val trigger = cache.actual()
            // A request is sent only when the fetched end value differs from the start value.
            // Equal values send nothing.
            if (trigger != status) {
                val extra = mutableListOf<String?>()
                // This is let, not ?.let, so a null label is still added as a null element.
                cache.details().let { label -> extra.add(label) }
                val tracker = CheckReport(trigger, status, 256, extra)
                val msgKey = tracker.code
                // The handle ORs a fixed tag into bits 32 and up with the key's upper 32 bits
                // shifted down. For example, key 0x0000000500000000 gives 0x900000005. A negative
                // key sign-extends under shr and sets every high bit, covering the tag.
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
                // Same handle layout as above, with a different fixed tag in the high bits.
                val requestHandle = 0x700000000L or (msgKey shr 32)
                ThreatReporter.getInstance().report(384438407, requestHandle, tracker.payload, null)
            }
        }
        // The guest header is the fallback in two cases: no view model, or no profile value. The
        // inner let returns Unit, so the outer elvis fires only when the view model is null.
        profileViewModel?.let { viewModel ->
            val item = viewModel.profileLiveData.value
            val viewSet = findViewById<TextView>(R.id.menu_profile_hello_text)
            // The greeting is set before the null check. With no profile it is cleared here, then
            // overwritten by showGuestHeader.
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

    private fun buildMenu() {
        // Send a pending request whenever the start and end values differ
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
                // Same handle layout, where the fixed tag 0x8 sits above the shifted key.
                val requestHandle = 0x800000000L or (msgKey shr 32)
                ThreatReporter.getInstance().report(-800330290, requestHandle, tracker.payload, null)
            }
        }
        baseContext?.applicationContext?.let { context ->
            val cache = RuntimeChecks.verifyContext(context, this.hashCode())
            val status = cache.expected()
            val trigger = cache.actual()
            if (trigger != status) {
                val extra = mutableListOf<String?>()
                cache.details().let { label -> extra.add(label) }
                context.packageName.let { label -> extra.add(label) }
                val tracker = CheckReport(trigger, status, 32, extra)
                val msgKey = tracker.code
                val requestHandle = 0x300000000L or (msgKey shr 32)
                ThreatReporter.getInstance().report(-800330290, requestHandle, tracker.payload, null)
            }
        }
        val items = mutableListOf(
            MenuEntry(
                R.drawable.ic_home,
                R.string.menu_home,
                MenuAction.HOME
            )
        )
        // Handle cards is offered when there is at least one active card and card control is not
        // USER_NO_CARD. Otherwise the entry depends on the card state.
        if ((profileViewModel?.profileLiveData?.value?.filteredActiveCards?.cardsInfo?.size ?: 0) > 0
            && profileViewModel?.profileLiveData?.value?.cardControl() != CardControl.USER_NO_CARD) {
            items.add(
                MenuEntry(
                    R.drawable.ic_carta_albelor,
                    R.string.menu_handle_cards,
                    false,
                    MenuAction.HANDLE_CARDS,
                ),
            )
        } else {
            // A missing card state counts as CardState.NULL and gives the discover entry. States
            // not listed add no card entry at all.
            when (profileViewModel?.cardStateLiveData?.value
                ?: CardState.NULL) {
                CardState.NULL -> {
                    items.add(
                        MenuEntry(
                            R.drawable.ic_carta_albelor,
                            R.string.menu_card_dscover,
                            false,
                            MenuAction.CARD_DISCOVER,
                        ),
                    )
                }
                CardState.CARD_AVAILABLE -> {
                    items.add(
                        MenuEntry(
                            R.drawable.ic_carta_albelor,
                            R.string.menu_handle_cards,
                            false,
                            MenuAction.HANDLE_CARDS,
                        ),
                    )
                }
                CardState.ONGOING -> {
                    items.add(
                        MenuEntry(
                            R.drawable.ic_carta_albelor,
                            R.string.menu_card_continue_purchasing,
                            false,
                            MenuAction.CONTINUE_PURCHASE_CARD,
                        ),
                    )
                }
                else -> {}
            }
        }
        // Card movements appear only when the status code parses as an Int and is neither
        // undefined nor canceled. A non-numeric code drops the entry silently.
        profileViewModel?.profileLiveData?.value?.cardStatusCode?.let { statusCodeNumber ->
            try {
                val number = statusCodeNumber.toInt()
                if (number != CardStatusCode.NCP_UNDEFINED.value && number != CardStatusCode.NCP_CANCELED.value) {
                    items.add(
                        MenuEntry(
                            R.drawable.ic_menu_card_movements,
                            R.string.menu_card_movements,
                            true,
                            MenuAction.ALBELOR_CARD_MOVEMENTS,
                        ),
                    )
                }
            } catch (e: NumberFormatException) {
                //do nothing
            }
        }
        // These three entries are always added. The final order is home, card entry, card
        // movements, services, archive, points.
        items.add(
            MenuEntry(
                R.drawable.ic_servizi_di_pagamento,
                R.string.menu_services,
                MenuAction.PAYMENT_SERVICES,
            )
        )
        items.add(
            MenuEntry(
                R.drawable.ic_menu_movements_archive,
                R.string.menu_movements_archive,
                true,
                MenuAction.MOVEMENTS_ARCHIVE,
            )
        )
        items.add(
            MenuEntry(
                R.drawable.ic_punti_ixmetor_pay,
                R.string.menu_points,
                MenuAction.ALBELOR_POINTS,
            )
        )
        // With no adapter the built list is discarded. The whole list is replaced, so a full
        // refresh is signalled.
        menuAdapter?.let { adapter ->
            adapter.setItems(items)
            adapter.notifyDataSetChanged()
        }
    }

    /**
     * Shows the unlogged container and hides the logged one, the reverse of the logged branch in
     * refreshHeader.
     */
    private fun showGuestHeader() {
        // Send a pending request whenever the start and end values differ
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
        viewSet.text = getString(R.string.welcome_message, "")
        findViewById<View>(R.id.menu_header_container_ext_unlogged).visibility = View.VISIBLE
        findViewById<View>(R.id.menu_header_container_ext_logged).visibility = View.GONE
    }
}
