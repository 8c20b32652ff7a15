package o

import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import it.albelor.profile.R

/** A row of the card documents list: its title; a tap hands the row on while it is enabled. */
class DocumentViewHolder(view: View) : RecyclerView.ViewHolder(view) {

    fun bind(entry: DocumentMenuEntry, onElementClick: (DocumentMenuEntry) -> Unit) {
        itemView.findViewById<TextView>(R.id.profile_card_documents_item_title).text = entry.documentMenuEntryName
        itemView.isEnabled = entry.enabled
        itemView.alpha = if (entry.enabled) 1f else 0.5f
        itemView.setOnClickListener { onElementClick(entry) }
    }
}
