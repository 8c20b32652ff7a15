/*
 * Fills the card-management info screen from the card data in the activity-scoped
 * CardDataViewModel and wires its two buttons to a CardInfoClickHandler built from the context;
 * without a context nothing is filled or wired.
 */
package ui

import android.os.Bundle
import android.view.View
import android.widget.TextView

import androidx.fragment.app.Fragment

import com.ixmetor.albelor.R
import o.setHtmlText

class CardManagementInfoFragment : Fragment(R.layout.fragment_card_management_wirecard_info) {

    private var clickHandler : CardInfoClickHandler? = null

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        this.context?.let {
            clickHandler = CardInfoClickHandler(it)
        }
        clickHandler?.let {
            // Reads the current value once without observing, so later changes to cardData are not
            // shown; a null at any step leaves cardParameters null.
            requireActivity().let { activity ->
                val cardParameters = SharedViewModels.getCardDataViewModel(activity).cardData.value?.infoContent?.value
                // Views are found through the activity rather than this fragment's view, and
                // missing ones are skipped; a null title or description becomes empty text.
                activity.findViewById<TextView>(R.id.card_managment_wirecard_main_label)?.setHtmlText(cardParameters?.title ?: "")
                activity.findViewById<TextView>(R.id.card_managment_wirecard_main_description)?.setHtmlText(cardParameters?.description ?: "")

                // Labels change only for non-empty text, so null or empty keeps the layout's
                // label.
                cardParameters?.buttonPrimaryText?.let {
                    if (it.isNotEmpty()) {
                        activity.findViewById<TextView>(R.id.card_managment_wirecard_button_primary)?.text = it
                    }
                }
                cardParameters?.buttonSecondaryText?.let {
                    if (it.isNotEmpty()) {
                        activity.findViewById<TextView>(R.id.card_managment_wirecard_button_secondary)?.text = it
                    }
                }

                // The primary button uses the handler itself as listener, the secondary one the
                // listener from secondaryClickListener().
                activity.findViewById<TextView>(R.id.card_managment_wirecard_button_primary)?.setOnClickListener(it)
                activity.findViewById<TextView>(R.id.card_managment_wirecard_button_secondary)?.setOnClickListener(it.secondaryClickListener())
            }
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

}
