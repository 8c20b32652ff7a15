package app

import android.view.View
import com.ixmetor.albelor.R
import o.DialogUtils

/** The info icon beside the removal screen's card number. */
object CardNumberInfo {

    /** Tells what the card number is, in a popup. */
    class ClickListener(private val fragment: RemoveCreditCardFragment) : View.OnClickListener {
        override fun onClick(v: View?) {
            val activity = fragment.requireActivity()
            DialogUtils.showPopup(
                activity, activity.getString(R.string.card_pan_info_title), activity.getString(R.string.card_pan),
                activity.getString(R.string.popup_continue), true
            )
        }
    }
}
