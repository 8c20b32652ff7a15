/*
 * Holds one row's ItemModel and a callback that ClickListener invokes with that item.
 */
package o

import android.view.View

class ItemHolder(itemView: View) : BaseItemHolder(itemView) {

    class ClickListener(private val holder: ItemHolder) : View.OnClickListener {
        override fun onClick(view: View?) {
            holder.converter(holder.item)
        }
    }
    /**
     * Must be assigned before any click reaches ClickListener.
     */
    lateinit var item: ItemModel
    var converter: (item: ItemModel) -> Unit = {}
}
