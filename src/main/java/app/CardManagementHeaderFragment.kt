/*
 * Shows one card header page: a header image, an optional dimmed look with a lock or assigned
 * badge, and a floating options button. createInstance writes every setting into plain fields, and
 * onViewCreated reads them once, so they must be set before the view is created. A card given as
 * reason drives the look and the button's route argument; with no card, the session's onboarding
 * status can switch the header to the activate-card state.
 */
package app

import android.os.Bundle
import android.view.View
import android.widget.ImageView
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import com.google.android.material.floatingactionbutton.FloatingActionButton
import com.ixmetor.albelor.R
import app.Card.CardStatus
import o.AppNavigator
import o.OnboardingStatus
import o.UserSession
import it.albelor.pci.R as PciR

class CardManagementHeaderFragment : Fragment(R.layout.fragment_sp_card_management_header_child) {
    private var itemFlag: Boolean = false
    private var state: Int = 0
    private var searchFlag: Boolean = false
    private var hidden: Boolean = false
    private var impl: CardHeaderCallback? = null

    /**
     * Defaults to -1, which onViewCreated maps to resource id 0 instead of passing it on.
     */
    private var headerRes: Int = -1
    /**
     * Card whose statusName drives the header; null sends onViewCreated down the session-based
     * path.
     */
    private var reason: CardInfo? = null

    /**
     * Created lazily by findCachedView and emptied in onDestroyView, so a rebuilt view never gets
     * views from the old hierarchy.
     */
    private var viewCache: HashMap<Int, View?>? = null

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        with(findCachedView(R.id.headerImage) as ImageView) {
            setImageResource(when (headerRes) {
                -1 -> 0
                else -> headerRes
            })
        }
        val cardInfo = reason
        // The run branch below runs whenever this let yields null: when reason is null, and also
        // when activity is null, since the inner activity?.let then yields null.
        cardInfo?.let { card ->
            val status = card.statusName ?: ""
            updateHeader(status)
            activity?.let {
                (findCachedView(R.id.cardOptionsFloatingButton) as FloatingActionButton)
                        .setOnClickListener(CardOptionsClickListener(it, status))
            }
        } ?:
        run {
            // With no card, only CARD_AVAILABLE changes the header; any other or missing status
            // leaves it undimmed and the button without a listener.
            val status = UserSession.instance.USERINFO?.onboardingStatus
            if (status == OnboardingStatus.CARD_AVAILABLE) {
                updateHeader(CardStatus.OBD_ACTIVATE_CARD.name)
                activity?.let {
                    (findCachedView(R.id.cardOptionsFloatingButton) as FloatingActionButton)
                            .setOnClickListener(ActivateCardClickListener(it))
                }
            }
        }
        val floatingActionButton = (findCachedView(R.id.cardOptionsFloatingButton) as com.google.android.material.floatingactionbutton.FloatingActionButton)
        // Always shown when both hidden and searchFlag are set; otherwise only while the user's card is available
        floatingActionButton.visibility = if (!(hidden && searchFlag)) {
            when(UserSession.instance.USERINFO?.onboardingStatus) {
                OnboardingStatus.CARD_AVAILABLE -> {
                    View.VISIBLE
                }
                else -> View.GONE
            }
        } else {
            View.VISIBLE
        }
    }


    private fun updateHeader(status: String) {
        // Only the first-page case at position 0 is styled. Example: status ASSIGNED with
        // searchFlag true gives alpha 0.5 and the assigned badge, and ACTIVATED with searchFlag
        // false gives the padlock. Other cases reset nothing, so the layout's own alpha and badge
        // stay.
        if (itemFlag && state == 0) {
            if (status != CardStatus.ACTIVATED.toString() || !searchFlag) {
                (findCachedView(R.id.headerImage) as ImageView).alpha = 0.5f
                (findCachedView(R.id.locked_image) as ImageView).visibility = View.VISIBLE
                if (status == CardStatus.ASSIGNED.toString()) {
                    (findCachedView(R.id.locked_image) as ImageView).setImageResource(PciR.drawable.ic_handle_cards_assigned)
                } else {
                    (findCachedView(R.id.locked_image) as ImageView).setImageResource(PciR.drawable.ic_handle_cards_padlock)
                }
            }
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        viewCache?.clear()
    }

    // Looks up a view of the fragment's layout by id, caching the result
    private fun findCachedView(resId: Int): View? {
        if (viewCache == null) {
            viewCache = HashMap()
        }
        var cachedView: View? = viewCache!![resId]
        // A stored null, for an id that was not found, is looked up again on the next call,
        // because get cannot tell it from a missing entry.
        if (cachedView == null) {
            val viewHandle = view
            // Before the view exists or after it is destroyed there is nothing to search, so null
            // is returned and nothing is cached.
            if (viewHandle == null) {
                return null
            }
            cachedView = viewHandle.findViewById(resId)
            viewCache!![resId] = cachedView
        }
        return cachedView
    }

    /**
     * Holds the activity and status captured at view creation; each click opens the card-options
     * route with that status as its third argument.
     */
    private class CardOptionsClickListener(private val activity: FragmentActivity, private val statusName: String): View.OnClickListener {
        override fun onClick(view: View?) {
            AppNavigator.getQuirk(activity).navigateTo(
                    Route.ALBELOR_CARD_MANAGEMENT_CARD_OPTIONS,
                    null,
                    statusName
            )
        }
    }

    /**
     * Used only on the no-card path; sends the OBD_ACTIVATE_CARD name to the same route instead of
     * a card status.
     */
    private class ActivateCardClickListener(private val activity: FragmentActivity): View.OnClickListener {
        override fun onClick(view: View?) {
            AppNavigator.getQuirk(activity).navigateTo(
                    Route.ALBELOR_CARD_MANAGEMENT_CARD_OPTIONS,
                    null,
                    CardStatus.OBD_ACTIVATE_CARD.name
            )
        }

    }
    companion object {
        /**
         * A header page of image [pageId]: [showFirstPage] lets its card ([status]) be dimmed at
         * [position] 0 unless it is ACTIVATED and [showSummary] (the card is active); with
         * [showExtra] and [showSummary] its options button always shows.
         */
        fun createInstance(pageId: Int, showFirstPage: Boolean, showSummary: Boolean, status: CardInfo?, extra: CardHeaderCallback?, showExtra: Boolean, position: Int) =
            CardManagementHeaderFragment().also {
                // Each setter only writes a field, so their order does not matter.
                setHeaderRes(it, pageId)
                setItemFlag(it, showFirstPage)
                setSearchFlag(it, showSummary)
                setReason(it, status)
                setImpl(it, extra)
                setHidden(it, showExtra)
                setState(it, position)
            }

        fun setHeaderRes(headerFragment: CardManagementHeaderFragment, itemRes: Int) {
            headerFragment.headerRes = (itemRes)
        }

        fun setImpl(headerFragment: CardManagementHeaderFragment, impl: CardHeaderCallback?) {
            headerFragment.impl = impl
        }

        fun setItemFlag(headerFragment: CardManagementHeaderFragment, itemFlag: Boolean) {
            headerFragment.itemFlag = itemFlag
        }

        fun setReason(headerFragment: CardManagementHeaderFragment, reason: CardInfo?) {
            headerFragment.reason = reason
        }

        fun setState(headerFragment: CardManagementHeaderFragment, state: Int) {
            headerFragment.state = state
        }

        fun setSearchFlag(headerFragment: CardManagementHeaderFragment, searchFlag: Boolean) {
            headerFragment.searchFlag = searchFlag
        }

        fun setHidden(headerFragment: CardManagementHeaderFragment, hidden: Boolean) {
            headerFragment.hidden = hidden
        }
    }
}
