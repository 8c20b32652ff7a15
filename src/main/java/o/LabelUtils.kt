package o

import android.view.View
import android.widget.TextView

/** Joins a label to the value it names, so that accessibility services read them together. */
object LabelUtils {
    @JvmStatic
    fun setLabelStyle(label: TextView, value: TextView) {
        if (value.id == View.NO_ID) value.id = View.generateViewId()
        label.labelFor = value.id
    }

    @JvmStatic
    fun linkLabel(label: TextView, value: TextView) = setLabelStyle(label, value)

    @JvmStatic
    fun styleIbanPair(label: TextView, value: TextView) = setLabelStyle(label, value)
}
