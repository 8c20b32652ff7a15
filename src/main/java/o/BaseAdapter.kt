package o

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

/**
 * A list of sections ([submit]): each section is its own layout (the view type), bound by
 * [onBindSection] with its rows while [currentHolder] is the holder being bound.
 */
abstract class BaseAdapter<V : View> : SectionList.Adapter() {
    private val sections = ArrayList<ReceiptItemWrapper>()
    private var holder: ViewHolder<View>? = null
    var hasData = true

    fun submit(list: List<ReceiptItemWrapper>) {
        sections.clear()
        sections.addAll(list)
        notifyDataSetChanged()
    }

    fun currentHolder(): ViewHolder<View>? = holder

    abstract fun onBindSection(holder: ViewHolder<View>, layoutId: Int, objects: List<*>)

    override fun getItemCount() = sections.size

    override fun getItemViewType(position: Int) = sections[position].layout

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder<View> =
        ViewHolder(LayoutInflater.from(parent.context).inflate(viewType, parent, false))

    override fun onBindViewHolder(holder: ViewHolder<View>, position: Int) {
        this.holder = holder
        onBindSection(holder, sections[position].layout, sections[position].items ?: emptyList<Any>())
    }
}
