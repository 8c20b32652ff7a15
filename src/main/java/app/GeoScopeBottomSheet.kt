/*
 * Lists the geographic scope choices as radio rows in a RecyclerView and holds the
 * leave-confirmation sheet for that screen. GeoAreaController keeps the activity used for strings
 * and passed on for navigation. Its nested adapter takes the options, with the companion factory
 * dropping null entries, and remembers the current scope. Each bind checks the row whose scope
 * equals the current one. A tap stores that option, sets the selected flag, makes its scope
 * current and rebinds all rows so the check moves to the tapped row. Rows with an action show a
 * tappable icon, and every row except the last shows a divider.
 */
package app


import android.widget.RadioButton
import androidx.recyclerview.widget.RecyclerView
import o.TextFormatter
import android.app.Activity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import com.ixmetor.albelor.R

class GeoAreaController(val activity: Activity) {

    /**
     * Base option: geoScope is what binding compares against the current scope, and a non-null
     * action makes the row show its icon.
     */
    open class GeoScopeOption(
        val geoScope: String,
        val label: String,
        val action: (() -> Unit)? = null
    )

    /** An option as the geographic area screen lists it: its place, its value (the scope), its label, its action, its icon size. */
    class Option(val position: Int, val value: String, label: String, action: (() -> Unit)?, val iconSize: Int) :
        GeoScopeOption(value, label, action)

    /** Asks whether to leave the screen without authorizing the option chosen: leaving goes back. */
    fun showLeaveDialog() = BottomSheetHelper.showTwoButtonSheet(
        activity,
        o.ErrorSheetContent(
            activity.getString(R.string.card_settings_geographic_area_leave_title),
            activity.getString(R.string.card_settings_geographic_area_leave_description), null,
            activity.getString(R.string.card_settings_geographic_area_leave), activity.getString(R.string.card_settings_geographic_area_stay),
        ),
        DismissSheetAndNavigate(this),
    ) { it.dismiss() }

    class OptionsAdapter(
        val items: List<GeoScopeOption>,
        private var currentGeoScope: String,
    ) : RecyclerView.Adapter<ItemList.HolderBase>() {

        /**
         * Last tapped option, null until the first tap; it may be a plain GeoScopeOption, which
         * selectedOption then reports as null.
         */
        var selectedItem: GeoScopeOption? = null
        /**
         * Set true on a tap and never reset to false by this adapter.
         */
        var selected: Boolean = false

        /** Whether an option was tapped, and which (as the geographic area screen asks). */
        val hasSelection: Boolean get() = selected
        val selectedOption: Option? get() = selectedItem as? Option

        companion object {
            /** The adapter over the geographic area screen's options (the list may hold empty places). */
            operator fun invoke(options: List<Option?>, scope: String) = OptionsAdapter(options.filterNotNull(), scope)
        }

        class OptionViewHolder(itemView: View) : ItemList.HolderBase(itemView) {
            val radioButton: RadioButton =
                itemView.findViewById(R.id.radio_button_option)
            val icon: ImageView =
                itemView.findViewById(R.id.radio_button_option_icon)
            val divider: View =
                itemView.findViewById(R.id.radio_button_option_divider)
        }

        override fun onCreateViewHolder(
            parent: ViewGroup,
            viewType: Int
        ): ItemList.HolderBase {
            val itemView = LayoutInflater.from(parent.context)
                .inflate(
                    R.layout.fragment_card_settings_geographic_area_options_item_rv,
                    parent,
                    false
                )
            return OptionViewHolder(itemView)
        }

        override fun onBindViewHolder(
            viewHolder: ItemList.HolderBase,
            position: Int,
        ) {
            val holder = viewHolder as OptionViewHolder
            val item = items[position]

            holder.radioButton.text =
                TextFormatter.format(item.label)
            // Checks by scope value, so items that share a scope would all show as checked
            // together.
            holder.radioButton.isChecked = item.geoScope == currentGeoScope
            holder.radioButton.setOnClickListener {
                selected = true
                // Clear the previous selection before marking the tapped option
                items.forEach { selectedItem = null }
                currentGeoScope = item.geoScope
                selectedItem = item
                // Rebinds every row so that the previously checked row is unchecked against the
                // new currentGeoScope.
                notifyDataSetChanged()
            }
            if (item.action != null) {
                holder.icon.visibility = View.VISIBLE
                holder.icon.setOnClickListener {
                    item.action.invoke()
                }
            } else {
                holder.icon.visibility = View.GONE
            }
            // Example: with 3 items, positions 0 and 1 show a divider and position 2 hides it.
            if (position < items.size - 1) {
                holder.divider.visibility = View.VISIBLE
            } else {
                holder.divider.visibility = View.GONE
            }
        }

        override fun getItemCount(): Int {
            return items.size
        }
    }
}
