/*
 * Presents a card's management actions as a bottom sheet whose enabled options, label and icon
 * depend on a card status name passed in the arguments. onCreate reads that name, onCreateView
 * inflates the layout and makes the sheet open fully expanded, and onViewCreated adjusts the
 * option containers and wires their click handlers. Most handlers hand off to CardNavigator with
 * the host activity. Card settings may first load profile settings, keyed by the card id from
 * CardDataManager, behind a loader. The suspend handler receives the fragment itself so it can
 * read the status and dismiss the dialog.
 */
package app

import android.graphics.Paint
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.ixmetor.albelor.R
import it.albelor.base.controllers.LoaderController
import app.Card.CardStatus
import o.NavigationListener

class CardManagementBottomOptionsFragment : BottomSheetDialogFragment() {

    /**
     * Filled in by the show listener with the dialog that was shown.
     */
    private var bottomSheet: BottomSheetDialog? = null
    /**
     * Compared against CardStatus toString() values here and in SuspendCardClickListener; it must
     * be set from the arguments before onViewCreated runs, otherwise reading it throws.
     */
    internal lateinit var statusName: String

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Set here, before the dialog is created, so the dim-enabled bottom sheet theme applies to
        // it.
        setStyle(STYLE_NORMAL, R.style.BaseBottomSheetDialogThemeDimEnabled)

        arguments?.let {
            // The cast requires a String under this key; without an arguments bundle the property
            // stays uninitialized.
            statusName = it.get("statusName") as String
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // Registered before the dialog is shown; once it appears, the internal sheet view is
        // looked up so its behavior can be switched to expanded instead of starting collapsed.
        dialog?.setOnShowListener {
            bottomSheet = it as BottomSheetDialog
            bottomSheet?.findViewById<View>(com.google.android.material.R.id.design_bottom_sheet)
                ?.let { sheetInternal ->
                    val behavior = BottomSheetBehavior.from(sheetInternal)
                    behavior.state = BottomSheetBehavior.STATE_EXPANDED
                }
        }
        return inflater.inflate(R.layout.fragment_card_management_bottom_options, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        val fragmentContainer: ConstraintLayout = view.findViewById(R.id.cardManagementFragmentConstraint)
        // questi stati non possono accedere alle features
        if (statusName == CardStatus.ASSIGNED.toString() || statusName == CardStatus.LOCKEDPH.toString()) {
            arrayOf(
                requireView().findViewById<LinearLayout>(R.id.requestPINviaSMSContainer),
                requireView().findViewById<LinearLayout>(R.id.cardSettingsContainer)
            ).asList().forEach { container ->
                container.alpha = 0.5f
                // A disabled container does not deliver clicks to the listeners attached further
                // down, so these options become inert; the alpha only makes that visible.
                container.isEnabled = false
            }
        } else if (statusName == CardStatus.OBD_ACTIVATE_CARD.toString()) {
            // The activation entry is shown only for this status; under other statuses it keeps
            // whatever visibility the layout gives it.
            requireView().findViewById<LinearLayout>(R.id.activateCardContainer).visibility =
                View.VISIBLE
            // Under this status, a card reported CARD_AVAILABLE during onboarding also loses the
            // PIN and settings options and the suspend entry; a null cardInfo fails the comparison
            // and leaves them untouched.
            if (CardDataManager.instance.cardInfo?.onboardingStatus == CardAvailability.CARD_AVAILABLE) {
                arrayOf(
                    requireView().findViewById<LinearLayout>(R.id.requestPINviaSMSContainer),
                    requireView().findViewById<LinearLayout>(R.id.cardSettingsContainer)
                ).asList().forEach { container ->
                    container.alpha = 0.5f
                    container.isEnabled = false
                }
                requireView().findViewById<LinearLayout>(R.id.suspendCardContainer).visibility =
                    View.GONE
            }
        }
        // LOCKEDPH maps to the reactivate label, ASSIGNED to activate, and any other status to
        // suspend; the text is null if the fragment has no activity.
        requireView().findViewById<TextView>(R.id.suspendedCardText).text = when(statusName) {
            CardStatus.LOCKEDPH.toString() -> activity?.getString(R.string.albelor_card_reactivate_card)
            CardStatus.ASSIGNED.toString() -> activity?.getString(R.string.albelor_card_activate_card)
            else -> (activity?.getString(R.string.albelor_card_suspend_card))
        }
        // OR keeps the paint flags already on the view and only adds underlining.
        requireView().findViewById<TextView>(R.id.suspendedCardText).paintFlags =
            requireView().findViewById<TextView>(R.id.suspendedCardText).paintFlags or Paint.UNDERLINE_TEXT_FLAG
        requireView().findViewById<ImageView>(R.id.suspendedCardImageView).setImageResource(when(statusName) {
            CardStatus.LOCKEDPH.toString() -> R.drawable.ic_card_assigned
            CardStatus.ASSIGNED.toString() -> R.drawable.ic_card_assigned
            else -> R.drawable.ic_card_suspended
        })
        // The listener gets the fragment rather than the status, so it reads statusName at click
        // time and can dismiss this dialog.
        requireView().findViewById<View>(R.id.suspendCardContainer).setOnClickListener(
            SuspendCardClickListener(
                this
            )
        )

        requireView().findViewById<View>(R.id.alertSmsContainer).setOnClickListener(
            AlertSmsClickListener
        )
        requireView().findViewById<View>(R.id.directDebitsContainer).setOnClickListener(
            DirectDebitsClickListener
        )
        // Does nothing if the fragment has lost its activity; the handlers below follow the same
        // pattern.
        requireView().findViewById<View>(R.id.requestPINviaSMSContainer).setOnClickListener {
            activity?.let {
                CardNavigator.getInstance(it).navigateTo(
                    Destination.ALBELOR_CARD_REQUEST_PIN_VIA_SMS
                )
            }
        }
        requireView().findViewById<View>(R.id.cardSettingsContainer).setOnClickListener {
            showCardSettings(fragmentContainer)
        }
        requireView().findViewById<View>(R.id.activateCardContainer).setOnClickListener {
            activity?.let {
                CardNavigator.getInstance(it).navigateTo(
                    Destination.NCP_CARD_ACTIVATION,
                    NavigationListener(it)
                )
            }
        }
    }

    /**
     * Opens settings at once when cardInfo already holds a notification config; otherwise loads
     * profile settings for the card first. With no cardInfo or no card id, nothing happens.
     */
    private fun showCardSettings(cardManagementFragmentConstraint: View) {
        val notificationConfigValue = CardDataManager.instance.cardInfo?.notificationConfigValue
        if (notificationConfigValue != null) {
            activity?.let {
                CardNavigator.getInstance(it)
                    .openCardSettings(
                        NavigationListener(it)
                    )
            }
        } else {
            val cardId = CardDataManager.instance.cardInfo?.cardId()
            if (cardId != null) {
                // INVISIBLE hides the options while the loader shows but keeps their layout space;
                // nothing here makes them visible again.
                cardManagementFragmentConstraint.visibility = View.INVISIBLE
                LoaderController.showLoader()
                // Both callbacks hide the loader before navigating: success opens card settings,
                // failure goes to the profile settings error destination.
                ProfileSettingsLoader().load(
                    cardId = cardId,
                    onSuccess = {
                        LoaderController.hideLoader()
                        activity?.let {
                            CardNavigator.getInstance(it)
                                .openCardSettings(NavigationListener(it))
                        }
                    }, onFail = {
                        LoaderController.hideLoader()
                        activity?.let {
                            CardNavigator.getInstance(it)
                                .navigateTo(
                                    Destination.PROFILE_SETTINGS_ERROR
                                )
                        }
                    })
            }
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }
}
