/*
 * Toggles the fast charge details panel, which sits under a toggle label and an arrow. The panel's
 * current visibility picks the branch: a visible panel is collapsed, while a hidden or missing one
 * is filled and expanded. Both branches swap the label between the show and hide strings and turn
 * the arrow between 0 and 45 degrees, so the label, arrow and panel stay in step. Each step looks
 * the panel up again through the fragment's view cache.
 */
package o

import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import it.albelor.paymentsection.R
import java.util.Locale

internal class DetailsToggleClickListener(
    private val fragment: FastChargeFragment
) : View.OnClickListener {

    override fun onClick(view: View?) {
        // 0 is View.VISIBLE, so a null view here sends control to the expand branch.
        val moreText = fragment.findCachedViewById(R.id.fast_charge_info_more_text) as TextView?
        if (moreText != null && moreText.visibility == 0) {
            // Details are shown: collapse them
            val toggleText = fragment.detailsToggleText
            if (toggleText != null) {
                val string = fragment.getString(R.string.show_details_underlined)
                val locale = Locale.getDefault()
                // The string is upper-cased with the device's default locale before the HTML is
                // parsed, so the label follows that locale's casing rules.
                val upperCase = string.toUpperCase(locale)
                toggleText.setText(ViewUtils.fromHtml(upperCase), TextView.BufferType.SPANNABLE)
            }
            val arrow = fragment.detailsArrow
            if (arrow != null) {
                // Collapsing turns the arrow back from 45 to 0 degrees, and the expand branch uses
                // the reverse pair.
                FastChargeFragment.rotateArrow(arrow, 45, 0)
            }
            val infoText = fragment.findCachedViewById(R.id.fast_charge_info_more_text) as TextView?
            if (infoText != null) {
                ViewUtils.collapse(infoText)
                return
            }
        } else {
            // Details are hidden: fill and expand them
            val infoText = fragment.findCachedViewById(R.id.fast_charge_info_more_text) as TextView?
            if (infoText != null) {
                // With no info loaded or no description, the panel is filled with an empty string.
                val description = fragment.fastChargeInfo?.description ?: ""
                infoText.setText(ViewUtils.fromHtml(description), TextView.BufferType.SPANNABLE)
            }
            val paramsView = fragment.findCachedViewById(R.id.fast_charge_info_more_text) as TextView?
            val layoutParams: ViewGroup.LayoutParams? = paramsView?.layoutParams
            if (layoutParams != null) {
                // -2 is WRAP_CONTENT, so the panel sizes itself to the new text before it is
                // shown.
                layoutParams.height = -2
            }
            val resizedView = fragment.findCachedViewById(R.id.fast_charge_info_more_text) as TextView
            resizedView.layoutParams = layoutParams
            val shownView = fragment.findCachedViewById(R.id.fast_charge_info_more_text) as TextView?
            if (shownView != null) {
                shownView.visibility = 0
            }
            val toggleText = fragment.detailsToggleText
            if (toggleText != null) {
                val string = fragment.getString(R.string.hide_details_underlined)
                val locale = Locale.getDefault()
                val upperCase = string.toUpperCase(locale)
                toggleText.setText(ViewUtils.fromHtml(upperCase), TextView.BufferType.SPANNABLE)
            }
            val arrow = fragment.detailsArrow
            if (arrow != null) {
                FastChargeFragment.rotateArrow(arrow, 0, 45)
            }
        }
    }
}
