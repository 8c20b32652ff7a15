/*
 * Passes only the new checked state of a compound button on to the converter.
 */
package o

import android.widget.CompoundButton

class CheckedChangeListener(
    private val converter: (Boolean) -> Unit
) : CompoundButton.OnCheckedChangeListener {
    override fun onCheckedChanged(buttonView: CompoundButton, isChecked: Boolean) {
        converter.invoke(isChecked)
    }
}
