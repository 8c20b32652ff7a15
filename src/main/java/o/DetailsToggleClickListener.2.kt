/*
 * Toggles the details inside the group, treating any child in the group as the shown state and
 * letting the binder collapse or expand them along with the image.
 */
package o

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView

class DetailsToggleClickListener(private val group: ViewGroup, private val view: View, private val image: ImageView, private val cases: TransactionDetailBinder, private val inflater: LayoutInflater, private val list: List<*>): View.OnClickListener {
    override fun onClick(v: View?)
        {
            // Collapses the details when they are shown, otherwise inflates them.
            if (group.childCount > 0) {
                TransactionDetailBinder.collapseDetails(cases, group, view, image)
            } else {
                // The inflater and list are used only on this expand path.
                TransactionDetailBinder.expandDetails(cases, inflater, list, group, view, image)
            }
        }
}
