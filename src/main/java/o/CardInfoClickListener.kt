/*
 * On click, shows a message dialog in the given activity. Its title, body and continue-button text
 * are the ccv2 strings read from the fragment.
 */
package o

import android.view.View
import androidx.fragment.app.FragmentActivity
import it.albelor.pci.R

/**
 * Click listener for card info icon
 */
internal class CardInfoClickListener(private val activity: FragmentActivity,
                                     private val fragment: CardDataFragment) : View.OnClickListener
{
    override fun onClick(view: View)
    {
        // The activity hosts the dialog, and the fragment only supplies strings; the final true is
        // passed through unchanged.
        DialogHelper.showMessageDialog(
                activity,
                fragment.getString(R.string.ccv2_card_info_title),
                fragment.getString(R.string.ccv2_card),
                fragment.getString(R.string.popup_continue),
                true
        )
    }
}
