/*
 * Shows or hides the product's extra description on the phone card screen each time the details
 * link is tapped. The info text view's own visibility holds the expanded state, so no flag is
 * stored. Expanding fills the text from the product description, lets it take its full height and
 * shows it, then sets the link to the "hide details" label and turns the arrow from 0 to 45.
 * Collapsing does the reverse.
 */
package o

import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import it.albelor.paymentsection.R
import java.util.Locale

internal class DetailsClickListener(private val processor: PhoneCardFragment) : View.OnClickListener {

    override fun onClick(view: View?) {
        // A missing info text view compares as not VISIBLE, so that case takes the expand branch.
        val isExpanded = processor.view?.findViewById<TextView>(R.id.phone_card_info_more_text)?.visibility == View.VISIBLE
        if (isExpanded) {
            processor.descriptionView()?.setHtmlText(
                processor.getString(R.string.show_details_underlined).uppercase(Locale.getDefault()),
            )
            processor.arrowView()?.rotateArrow(45, 0)
            processor.view?.findViewById<TextView>(R.id.phone_card_info_more_text)?.collapse()
        } else {
            // With no product info the text is set to an empty string.
            processor.view?.findViewById<TextView>(R.id.phone_card_info_more_text)
                ?.setHtmlText(processor.productInfo()?.description.orEmpty())

            val infoTextMarginLayoutParams = processor.view?.findViewById<TextView>(R.id.phone_card_info_more_text)?.layoutParams
            infoTextMarginLayoutParams?.height = ViewGroup.LayoutParams.WRAP_CONTENT

            val phoneCardInfoMoreText = processor.view?.findViewById<TextView>(R.id.phone_card_info_more_text)!!

            // The edited params are assigned back to the view so that its layout is redone with
            // the new height.
            phoneCardInfoMoreText.layoutParams = infoTextMarginLayoutParams

            processor.view?.findViewById<TextView>(R.id.phone_card_info_more_text)?.visibility = View.VISIBLE

            processor.descriptionView()?.setHtmlText(
                processor.getString(R.string.hide_details_underlined).uppercase(Locale.getDefault()),
            )
            processor.arrowView()?.rotateArrow(0, 45)
        }
    }
}
