/*
 * Array adapter that puts a hint string in front of the given entries, draws it light grey in the
 * dropdown and reports it as disabled, so only real entries can be picked.
 */
package o

import android.content.Context
import android.graphics.Color
import android.view.View
import android.view.ViewGroup
import android.widget.ArrayAdapter
import android.widget.TextView

class HintArrayAdapter(
	context: Context,
	textViewResourceId: Int,
	elementsList: MutableList<String>,
	hint: String
) : ArrayAdapter<String>(context, textViewResourceId, elementsList) {

	/**
	 * This adds to the caller's own list, so that list gains the hint at index 0.
	 */
	init {
		// The hint is shown as the first, not selectable entry
		elementsList.add(0, hint)
	}

	override fun getDropDownView(position: Int, convertView: View?, parent: ViewGroup): View {
		val v: View = super.getDropDownView(position, convertView, parent)
		val tv: TextView = v as TextView
		if (position == 0) {
			// Disabledcolor
			tv.setTextColor(Color.LTGRAY)
		} else {
			// Enabled color
			tv.setTextColor(Color.BLACK)
		}
		return v
	}

	/**
	 * Position 0 is always the hint inserted in init.
	 */
	override fun isEnabled(position: Int): Boolean =
		position != 0

}
