package app

import android.view.View
import androidx.recyclerview.widget.RecyclerView

/** The option lists' row base (GeoScopeBottomSheet). */
class ItemList {
    abstract class HolderBase(itemView: View) : RecyclerView.ViewHolder(itemView)
}
