package o

import androidx.recyclerview.widget.RecyclerView

/** A list adapter over the rows of [dataset]. */
abstract class AdapterBase<T, VH : RecyclerView.ViewHolder>(val dataset: ArrayList<T>) : RecyclerView.Adapter<VH>()
