/*
 * On click, shows a message dialog in the given activity with the card PAN title, body and
 * continue-button strings read from the fragment. The final true is passed through unchanged.
 */
package o

import android.view.View
import androidx.fragment.app.FragmentActivity
import it.albelor.pci.R

internal class PanInfoClickListener(private val activityRef: FragmentActivity, private val fragment: CardDataFragment) : View.OnClickListener
{
    override fun onClick(view: View)
    {
        DialogHelper.showMessageDialog(
                activityRef,
                fragment.getString(R.string.card_pan_info_title),
                fragment.getString(R.string.card_pan),
                fragment.getString(R.string.popup_continue),
                true
        )
    }
}
