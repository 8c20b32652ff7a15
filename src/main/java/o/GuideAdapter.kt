/*
 * Shows guide items as rows of titled text in a RecyclerView and passes the id of a clicked item
 * to the listener given at construction. Each bind attaches a GuideItemClickListener that holds
 * the current list, this adapter and the row position, so a click reports the item's id rather
 * than its position.
 */
package o

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import it.albelor.assistance.R

class GuideAdapter(internal val listener: (Int) -> Unit) :
        RecyclerView.Adapter<GuideAdapter.GuideViewHolder>() {

    /**
     * While this is null the adapter reports zero rows and binds nothing.
     */
    var items: List<GuideData.GuideItem>? = null

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): GuideViewHolder {
        val view: View = LayoutInflater.from(parent.context).inflate(R.layout.row_item_guide, parent, false)

        return GuideViewHolder(view)
    }

    override fun onBindViewHolder(holder: GuideViewHolder, i: Int) {
        val justItems: List<GuideData.GuideItem>? = items

        if (justItems != null) {
            holder.descriptionView.text = justItems[i].title
            // A new listener is set on every bind, replacing the one left from the row's previous
            // position.
            holder.descriptionView.setOnClickListener(
                    GuideItemClickListener(
                            justItems,
                            this,
                            i
                    )
            )
        }
    }

    override fun getItemCount(): Int {
        val justItems: List<GuideData.GuideItem>? = items

        return justItems?.size ?: 0
    }

    class GuideViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val descriptionView: TextView = itemView.findViewById(R.id.guide_item_description)
    }
}
