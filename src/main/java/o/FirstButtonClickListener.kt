/*
 * Sends the first news button's call-to-action to the host activity's navigation view model.
 */
package o

import android.app.Activity
import android.view.View
import app.NewsButton

class FirstButtonClickListener(
    private val button: NewsButton,
    private val fragment: NewsAndPromoDetailFragment
) : View.OnClickListener {

    override fun onClick(view: View?) {
        // Read at tap time; if the fragment is detached the tap does nothing.
        val item = fragment.activity
        when (item) {
            is Activity -> NavigationViewModel.helper.getViewModel(item).navigate(button.cta)
        }

    }
}
