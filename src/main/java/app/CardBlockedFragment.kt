/*
 * Shows a blocked-card screen whose layout, icon and texts depend on a card state. onCreate reads
 * a status name from the "type" argument, and onViewCreated maps that status to a CardState. It
 * then makes one of three layouts visible and fills it through iconRes and descriptionText. Taps
 * on the phone numbers go to dialer listeners. The suspended-MV layout instead gets a reactivate
 * button that forwards to CardActionHandler.
 */
package app

import android.content.Context
import android.os.Bundle
import android.view.View
import android.widget.Button
import android.widget.ImageView
import android.widget.TextView
import androidx.annotation.DrawableRes
import androidx.fragment.app.Fragment
import app.Card.CardState
import app.Card.CardStatus
import it.albelor.base.R

class CardBlockedFragment : Fragment(R.layout.fragment_card_blocked) {
    /**
     * Read by iconRes and descriptionText as well as onViewCreated, so those helpers rely on the
     * mapping having run first.
     */
    private var state: CardState? = null
    /**
     * Parsed from the "type" argument in onCreate; stays null when the argument is missing, which
     * later maps to NO_STATUS_NAME.
     */
    private var status: CardStatus? = null
    /**
     * Only ever cleared, in onDestroyView.
     */
    private var cache: HashMap<*, *>? = null

    companion object {}

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // valueOf needs the exact enum constant name, and any other string throws
        // IllegalArgumentException; a missing key leaves status null.
        if (arguments != null) {
            /** Get card status from arguments */
            requireArguments().getString("type")?.let { status = CardStatus.valueOf(it) }
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        /**
         * Unless [state] was set beforehand, it is derived from the status received as a string in [arguments] */
        if (state == null) {
            // Several lock codes collapse onto one state, e.g. LOCKEDPC_TMP gives FRAUD. A null or
            // unlisted status gives NO_STATUS_NAME, which no later branch draws, so no layout is
            // made visible.
            when (status) {
                CardStatus.LOCKEDT,
                CardStatus.LOCKEDC,
                CardStatus.LOCKEDS -> state = CardState.USER_LOCKED

                CardStatus.LOCKEDP,
                CardStatus.LOCKEDPC_TMP,
                CardStatus.LOCKEDPC,
                CardStatus.LOCKED,
                CardStatus.LOCKEDC_TMP -> state = CardState.FRAUD
                CardStatus.LOCKEDPH -> state = CardState.SUSPENDED
                // OK is not handled below either, so an activated card leaves every blocked layout
                // hidden.
                CardStatus.ACTIVATED -> state = CardState.OK
                CardStatus.LOCKEDI -> state = CardState.INSOLVENCY
                CardStatus.ASSIGNED -> state = CardState.ASSIGNED
                else -> state = CardState.NO_STATUS_NAME
            }
        }
        // Splits the BT and MV states from the rest, because they use different texts and, for MV,
        // a different layout.
        if (state !in listOf(CardState.SUSPENDED_BT, CardState.FRAUD_BT, CardState.SUSPENDED_MV)) {
            when (state) {
                // Documents KO only reveals the by-user layout, with no icon, texts or number
                // listeners.
                CardState.DOCUMENTS_KO -> {
                    view?.findViewById<View>(R.id.layout_card_blocked_by_user)?.visibility =
                        View.VISIBLE
                }

                // SUSPENDED_BT, FRAUD_BT and SUSPENDED_MV are handled in the branch below.
                CardState.USER_LOCKED, CardState.FRAUD, CardState.SUSPENDED, CardState.INSOLVENCY, CardState.ASSIGNED -> {
                    // Worked example: status LOCKEDPH gives SUSPENDED, so this shows
                    // ic_card_suspended, the suspended title as main message and the suspended
                    // body as description.
                    view?.findViewById<View>(R.id.layout_card_blocked)?.visibility = View.VISIBLE
                    view?.findViewById<ImageView>(R.id.ic_blocked_card)?.setImageResource(iconRes())
                    view?.findViewById<TextView>(R.id.main_message)?.text =
                        when (state) {
                            CardState.USER_LOCKED -> getString(R.string.card_blocked_disclaimer)
                            CardState.FRAUD -> getString(R.string.fraud_disclaimer)
                            CardState.INSOLVENCY -> getString(R.string.home_banner_insolved_block_message)
                            CardState.ASSIGNED -> getString(R.string.assigned_disclaimer)
                            CardState.SUSPENDED -> getString(R.string.suspended_disclaimer_title)
                            else -> getString(R.string.empty_string)
                        }
                    // For USER_LOCKED and FRAUD, descriptionText falls to the empty_string
                    // resource.
                    view?.findViewById<TextView>(R.id.card_blocked_description)?.text =
                        descriptionText()

                    // Number listeners are attached only for the layouts that show the phone
                    // numbers.
                    setupNumberClicks()
                }
                else -> {}
            }
        } else {
            // Only the BT and MV states come here; the status argument cannot give them.
            when (state) {
                CardState.SUSPENDED_BT, CardState.FRAUD_BT -> {
                    view?.findViewById<View>(R.id.layout_card_blocked)?.visibility = View.VISIBLE
                    view?.findViewById<ImageView>(R.id.ic_blocked_card)?.setImageResource(iconRes())
                    view?.findViewById<TextView>(R.id.main_message)?.text =
                        when (state) {
                            CardState.USER_LOCKED -> getString(R.string.card_blocked_disclaimer)
                            CardState.SUSPENDED_BT, CardState.FRAUD_BT -> getString(R.string.fraud_bt_disclaimer)
                            CardState.ASSIGNED -> getString(R.string.assigned_disclaimer)
                            CardState.SUSPENDED -> getString(R.string.suspended_disclaimer_title)
                            else -> getString(R.string.empty_string)
                        }

                    view?.findViewById<TextView>(R.id.card_blocked_description)?.text =
                        descriptionText()

                    setupNumberClicks()
                }

                CardState.SUSPENDED_MV -> {
                    // MV uses its own suspended layout and hides the icon and main message. It
                    // turns btn_enter into a reactivate button instead of wiring the phone
                    // numbers.
                    view?.findViewById<View>(R.id.layout_card_suspended)?.visibility = View.VISIBLE
                    view?.findViewById<ImageView>(R.id.ic_blocked_card)?.visibility = View.GONE
                    view?.findViewById<View>(R.id.main_message)?.visibility = View.GONE
                    view?.findViewById<Button>(R.id.btn_enter)?.apply {
                        text = getString(R.string.reactivate_card)
                        visibility = View.VISIBLE
                        setOnClickListener(ReactivateListener(this@CardBlockedFragment))
                    }
                }
                else -> {}
            }
        }
    }

    private fun setupNumberClicks() {
        // Skipped when the fragment has no context; each listener keeps that context for the later
        // dial.
        context?.let { context ->
            this.view?.findViewById<View>(R.id.italy_number)
                ?.setOnClickListener(ItalyNumberListener(context))
            this.view?.findViewById<View>(R.id.foreign_countries_number)
                ?.setOnClickListener(ForeignNumberListener(context))
        }
    }

    @DrawableRes
    private fun iconRes() = when (state) {
        CardState.FRAUD_BT, CardState.SUSPENDED_BT -> R.drawable.image_card_blocked
        CardState.ASSIGNED -> R.drawable.ic_card_assigned
        CardState.SUSPENDED -> R.drawable.ic_card_suspended
        else -> R.drawable.image_card_blocked
    }

    /**
     * Returns the text under the main message; states without a specific description get the
     * empty_string resource.
     */
    private fun descriptionText() = when (state) {
        CardState.SUSPENDED_BT, CardState.FRAUD_BT -> getString(R.string.card_blocked_cc_description)
        CardState.INSOLVENCY -> getString(R.string.insolvency_description_message)
        CardState.ASSIGNED -> getString(R.string.assigned_description_message)
        CardState.SUSPENDED -> getString(R.string.suspended_disclaimer_body)
        else -> getString(R.string.empty_string)
    }

    /**
     * Dials the domestic number on click, using the context captured at setup.
     */
    private class ItalyNumberListener(private val context: Context) : View.OnClickListener {
        override fun onClick(v: View?) {
            Dialer.dial(context, "800.000.000")
        }
    }

    /**
     * Dials the number for callers abroad, using the context captured at setup.
     */
    private class ForeignNumberListener(private val context: Context) : View.OnClickListener {
        override fun onClick(v: View?) {
            Dialer.dial(context, "+ 39 0200000000")
        }
    }

    private class ReactivateListener(private val control: CardBlockedFragment) : View.OnClickListener {
        override fun onClick(v: View?) {
            // Does nothing if the fragment has no activity; otherwise asks CardActionHandler to
            // run the reactivate action, naming LOCKEDPH as the card status.
            control.activity?.let { a ->
                CardActionHandler.getInstance(a).handleAction(control.getString(R.string.reactivate_card),
                    CardStatus.LOCKEDPH.name
                )
            }
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        cache?.clear()
    }
}
