package common

import android.view.View

/**
 * The OTP field's own click listener: the cursor goes after the typed digits (the cells fill in
 * order), then the listener set from outside, if any, gets the click.
 */
class ListFutureClickListener(private val field: PrefixEditText.OtpEditText) : View.OnClickListener {
    override fun onClick(view: View) {
        field.setSelection(field.text?.length ?: 0)
        field.clickListener?.onClick(view)
    }
}
