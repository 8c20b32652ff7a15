package core

import android.view.ViewGroup
import android.widget.TextView
import androidx.core.content.ContextCompat
import it.albelor.base.R

/** The form fields' style on their container: its texts in the fields' grey. */
object ContainerStyle {
    fun applyTo(container: ViewGroup) {
        for (i in 0 until container.childCount) {
            (container.getChildAt(i) as? TextView)?.setTextColor(ContextCompat.getColor(container.context, R.color.grey_33))
        }
    }
}
