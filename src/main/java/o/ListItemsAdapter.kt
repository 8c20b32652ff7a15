package o

import androidx.recyclerview.widget.RecyclerView

/** The adapter of a [ListScreen]'s rows. */
abstract class ListItemsAdapter : RecyclerView.Adapter<RecyclerView.ViewHolder>()
