package app

import android.view.View

/** The removal screen's cancel button: back to the payments screen, the card kept. */
class CancelRemoveCardListener(private val fragment: RemoveCreditCardFragment) : View.OnClickListener {
    override fun onClick(v: View?) {
        NavigationHelper.findController(fragment.rootView!!).goBack()
    }
}
