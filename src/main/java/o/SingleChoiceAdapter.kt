/*
 * Binds each item to an inflated radio-button row. A Category shows its description and any other
 * item its toString; only the selected position is checked, and the subclass supplies each row's
 * click listener by position.
 */
package o

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.RadioButton
import com.ixmetor.albelor.R

/** A list of [items] of which one, [selected], is chosen; a row's click is the subclass's. */
abstract class SingleChoiceAdapter(private val items: List<*>, var selected: Int) : SectionList.Adapter() {
    abstract fun getClickListener(i: Int): View.OnClickListener

    override fun getItemCount() = items.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
        ViewHolder<View>(LayoutInflater.from(parent.context).inflate(R.layout.row_single_choice, parent, false))

    override fun onBindViewHolder(holder: ViewHolder<View>, position: Int) {
        val row = holder[R.id.single_choice_item] as RadioButton
        val item = items[position]
        row.text = if (item is Category) item.description else item.toString()
        // Rows are rechecked only when rebound, so changing selected needs a rebind; a negative or
        // out-of-range selected leaves every row unchecked.
        row.isChecked = position == selected
        row.setOnClickListener(getClickListener(position))
    }
}
