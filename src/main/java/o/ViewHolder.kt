package o

import android.view.View
import androidx.recyclerview.widget.RecyclerView

/** A list row's holder; `holder[id]` finds a view of the row. */
open class ViewHolder<V : View>(itemView: View) : RecyclerView.ViewHolder(itemView) {
    operator fun get(id: Int): View = itemView.findViewById(id)
}
