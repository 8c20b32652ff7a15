/*
 * Shows a confirm screen for a card whose status arrives as the "statusName" argument. ACTIVATED
 * offers suspension, LOCKEDPH offers reactivation, and any other status leaves the logo, text and
 * label blank. onCreate must read the status before onViewCreated, which picks the logo,
 * description, button label and navigation event from it. Confirm navigates through CardRouter's
 * navigator, then opens a dialog carrying a disable or enable action text. Cancel pops the back
 * stack.
 */
package o

import android.os.Bundle
import android.view.View
import android.widget.Button
import android.widget.ImageView
import android.widget.TextView
import androidx.fragment.app.Fragment
import it.albelor.base.R
import app.Card.CardStatus
import o.Navigator as DialogHelper

class CardActivationFragment : Fragment(R.layout.handle_ncp_card_fragment_layout) {

    /**
     * Set only in onCreate from the arguments, so without arguments it stays uninitialized and the
     * first read in onViewCreated throws.
     */
    private lateinit var type: CardStatus

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // The cast throws if the key is missing, and valueOf throws if the string matches no
        // CardStatus name exactly.
        arguments?.let { args ->
            type = CardStatus.valueOf(args.getString("statusName") as String)
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        val logo = view.findViewById<ImageView>(R.id.handle_ncp_card_logo)
        // Resource id 0 for other statuses leaves the logo empty.
        val drawable = when (type) {
            CardStatus.ACTIVATED -> R.drawable.ic_ncp_card_suspended
            CardStatus.LOCKEDPH -> R.drawable.ic_card_assigned
            else -> 0
        }
        logo.setImageResource(drawable)

        val tv = view.findViewById<TextView>(R.id.handle_ncp_card_description_textview)
        tv?.setText(
            toSpanned(
                when (type) {
                    CardStatus.ACTIVATED -> getString(R.string.ncp_card_suspend_fragment_description)
                    CardStatus.LOCKEDPH -> getString(R.string.reactive_card_message)
                    else -> getString(R.string.empty_string)
                }
            ),
            TextView.BufferType.SPANNABLE
        )

        val confirmButton = view.findViewById<Button>(R.id.handle_ncp_card_confirm_button)
        confirmButton.text = when (type) {
            CardStatus.ACTIVATED -> getString(R.string.ncp_card_suspend_fragment_title)
            CardStatus.LOCKEDPH -> getString(R.string.reactivate_card)
            else -> getString(R.string.empty_string)
        }

        // This looks up the same view id as confirmButton, so the listener attaches to that same
        // button.
        val button = view.findViewById<Button>(R.id.handle_ncp_card_confirm_button)
        button?.setOnClickListener {
            when (type) {
                CardStatus.ACTIVATED -> {
                    CardRouter.lazyInstance.value.navigator.navigate(CardEvent.CARD_SUSPEND_BEGIN,
                        Bundle()
                    )
                }
                CardStatus.LOCKEDPH -> {
                    CardRouter.lazyInstance.value.navigator.navigate(CardEvent.CARD_ACTIVATE_BEGIN,
                        Bundle()
                    )
                }
                else -> {}
            }

            // The dialog opens for every status, including those where the else branch navigated
            // nowhere.
            activity?.let { activity ->
                DialogHelper.getInstance(activity).showDialog(
                    ActionDialogListener(activity),
                    actionText,
                    "",
                    null
                )
            }
        }

        val cancelButton = view.findViewById<Button>(R.id.handle_ncp_card_cancel_button)
        cancelButton?.setOnClickListener {
            activity?.let { activity ->
                DialogHelper.getInstance(activity).navController.popBackStack()
            }
        }
    }

    /**
     * Any status other than ACTIVATED yields the enable value, including statuses the screen
     * otherwise leaves blank.
     */
    private val actionText: String
        get() {
            return if (type == CardStatus.ACTIVATED) {
                CardState.DISABLE_CARD.value
            } else {
                CardState.ENABLE_CARD.value
            }
        }
}
