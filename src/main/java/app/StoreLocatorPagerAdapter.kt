/*
 * Provides a two-page pager with a store-locator map fragment and a list fragment, titled from
 * string resources. It also provides a RecyclerView adapter for service filter rows. The pager
 * stores its fragments on the controller, so later adapters reuse the same instances. The filter
 * adapter inflates one row per service name, hides the row's remove icon and reports taps to an
 * optional listener.
 */
package app

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.RecyclerView.ViewHolder
import it.albelor.sisalpaypoints.R
import androidx.fragment.app.FragmentPagerAdapter
import androidx.fragment.app.FragmentManager

class StoreLocatorPagerAdapter(manager: FragmentManager,
                                       controller: StoreLocatorController) : FragmentPagerAdapter(manager) {

    private val fragments: Array<Fragment?>
    private val titles: Array<String?>

    init {
        // Fragments are created only when the controller has none, so recreating the adapter keeps
        // the existing map and list instances.
        if (controller.fragments.isEmpty()) {
            controller.fragments = arrayOf(StoreLocatorMapFragment(),
                    StoreLocatorListFragment())
        }
        fragments = controller.fragments
        // Exactly two titles, map then list, matching the order in which the fragments are
        // created.
        titles = arrayOfNulls(
                2)
        titles[0] = controller.context.getString(R.string.store_locator_map)
        titles[1] = controller.context.getString(R.string.store_locator_list)
    }

    override fun getPageTitle(position: Int): CharSequence? {
        return titles[position]
    }

    /**
     * The cast fails if the controller holds null at that position.
     */
    override fun getItem(position: Int): Fragment {
        return fragments[position] as Fragment
    }

    override fun getCount(): Int {
        return fragments!!.size
    }


    class MapFilterAdapter(var servicesNameList: ArrayList<String>, private val listener: OnServiceSelectedListener?) : RecyclerView.Adapter<ViewHolder?>() {

        interface OnServiceSelectedListener {
            fun onServiceSelected(position: Int, services: List<String>)
        }

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
            val v = LayoutInflater.from(parent.context).inflate(
                    R.layout.view_map_filter_item, parent, false)
            return ItemViewHolder(v)
        }

        /**
         * Each bind attaches a new click listener that keeps the adapter and the position passed
         * here.
         */
        override fun onBindViewHolder(holder: ViewHolder, position: Int) {
            val filterHolder = holder as ItemViewHolder
            filterHolder.filterTxt.text = servicesNameList[position]
            filterHolder.itemView.setOnClickListener(FilterClickListener(
                    this, position))
        }

        override fun getItemCount(): Int {
            return servicesNameList.size
        }

        private class FilterClickListener(private val outer: MapFilterAdapter, private val position: Int) : View.OnClickListener {
            override fun onClick(v: View) {
                // A tap does nothing without a listener; otherwise the listener gets the bound
                // position and the adapter's whole current list.
                if (outer.listener != null) {
                    outer.listener.onServiceSelected(position,
                            outer.servicesNameList)
                }
            }

        }

        inner class ItemViewHolder(itemView: View) : ViewHolder(itemView) {
            val filterTxt: TextView

            init {
                filterTxt = itemView.findViewById(R.id.filter_txt)
                val btn = itemView.findViewById<ImageView>(R.id.remove_item)
                // The remove icon is hidden, so these rows show only the service name.
                btn.visibility = View.GONE
            }
        }
    }
}
