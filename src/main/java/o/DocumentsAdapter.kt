/*
 * Binds a fixed list of document menu entries into a RecyclerView. Each row gets a
 * DocumentViewHolder, and the holder's bind forwards that row's click to the supplied callback.
 */
package o

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import it.albelor.profile.R

class DocumentsAdapter(
    private val documents: List<DocumentMenuEntry>,
    private val onElementClick: (DocumentMenuEntry) -> Unit
): RecyclerView.Adapter<RecyclerView.ViewHolder>() {


    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int
    ): RecyclerView.ViewHolder {
        val view = LayoutInflater.from(parent.context)
            .inflate(R.layout.profile_card_documents_viewholder, parent, false)
        return DocumentViewHolder(view)
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // The position is always below getItemCount, so the index is in bounds. The cast holds
        // because onCreateViewHolder only ever creates DocumentViewHolder.
        val documentMenuEntry = documents[position]
        (holder as DocumentViewHolder).bind(documentMenuEntry, onElementClick)
    }

    override fun getItemCount() = documents.size

}
