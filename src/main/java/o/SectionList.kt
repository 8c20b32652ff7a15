package o

import android.view.View
import androidx.recyclerview.widget.RecyclerView

/** A screen that shows one list of sections ([Adapter]), with its toolbar's choices. */
abstract class SectionList : BaseRecyclerFragment<SectionList.Adapter>() {
    val listAdapter: Adapter? get() = adapter

    open fun showsToolbarSearch() = false
    open fun showsBackButton() = true
    open fun showsCloseButton() = false

    abstract class Adapter : RecyclerView.Adapter<ViewHolder<View>>()
}
