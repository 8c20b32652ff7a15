package o

import android.view.View
import androidx.recyclerview.widget.RecyclerView

/** A list row's holder base, which [ItemHolder] extends; it adds nothing to RecyclerView's holder. */
open class BaseItemHolder(itemView: View) : RecyclerView.ViewHolder(itemView)
