package o

import android.content.Context
import android.util.AttributeSet
import android.view.View
import androidx.recyclerview.widget.RecyclerView

/** A list (o/FilterAdapter.kt's rows of filters), with its adapter and row holder types. */
class ItemListView(context: Context, attrs: AttributeSet?) : RecyclerView(context, attrs) {
    abstract class ItemAdapter : RecyclerView.Adapter<ItemHolder>()

    open class ItemHolder(itemView: View) : RecyclerView.ViewHolder(itemView)
}
