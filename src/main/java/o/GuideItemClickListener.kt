/*
 * Handles a guide row click by looking up the item at its bound position and forwarding the item's
 * id; a null id is ignored.
 */
package o

import android.view.View

internal class GuideItemClickListener (private val items: List<GuideData.GuideItem>, private val adapter: GuideAdapter, private val position: Int) : View.OnClickListener {

    override fun onClick(v: View) {
        val id: Int? = items[position].id

        if (id != null) {
            adapter.listener(id)
        }
    }
}
