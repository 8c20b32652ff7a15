package o

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import it.albelor.pci.R

class VendorAdapter(
    dataset: ArrayList<HomeSupportedVendor>,
    private val listener: (HomeSupportedVendor) -> Unit
) : AdapterBase<HomeSupportedVendor, RecyclerView.ViewHolder>(dataset) {
    /** The screen that shows the list, and the row picked (-1: none). */
    lateinit var owner: androidx.fragment.app.Fragment
    var selectedIndex = -1

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // The cast holds because onCreateViewHolder only ever returns an ItemHolder.
        with(holder as ItemHolder) {
            title.text = dataset[position].name
            // The two flags passed to getIconResource select which icon variant is shown for every
            // row.
            icon.setImageResource(dataset[position].getIconResource(false, true))
            // The listener captures the position at bind time, so a click reports whatever item
            // sits at that index in the dataset when clicked; the view is rebound with a new
            // listener whenever it is recycled.
            itemView.setOnClickListener(ItemClickListener(this@VendorAdapter, position))
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val layoutType = R.layout.item_vendor
        return ItemHolder(LayoutInflater.from(parent.context).inflate(layoutType, parent, false))
    }

    override fun getItemCount(): Int {
        return dataset.size
    }

    class ItemHolder(itemView: View) :
        RecyclerView.ViewHolder(itemView) {
        /**
         * Views are looked up once per holder so binding a recycled row skips findViewById.
         */
        val title: TextView = itemView.findViewById(R.id.item_vendor_tv_title)
        val icon: ImageView = itemView.findViewById(R.id.item_vendor_iv)
    }

    /**
     * Listener for the click on an item. This notifies the listener specified in the associated adapter.
     * @param adapter The parent adapter to provide the callback listener from.
     * @param itemPosition The position of the item clicked.
     */
    private class ItemClickListener(private val adapter: VendorAdapter, private val itemPosition: Int) :
        View.OnClickListener {
        override fun onClick(view: View) {
            // Indexes the dataset on each click, so the item must still exist at itemPosition.
            adapter.listener((adapter.dataset[itemPosition]))
        }
    }
}
