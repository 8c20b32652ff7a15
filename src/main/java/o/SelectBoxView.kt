/*
 * A LinearLayout that inflates a select-box layout, shows an optional initial text from its styled
 * attributes, and lets callers set a chosen label and attach a click handler. It can also show or
 * hide an error message. Clicks go through the container, which clears any error before running
 * the caller's callback.
 */
package o

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import it.albelor.onboarding.R

class SelectBoxView(context: Context, attrs: AttributeSet?) : LinearLayout(context, attrs) {

    private var container: ConstraintLayout? = null
    var textView: TextView? = null
    private var divider: View? = null
    private var errorView: TextView? = null

    init {
        inflate(context, R.layout.select_box_component, this)

        // The typed array is read once for the text attribute and recycled at the end of init,
        // after the text has been applied.
        val typedArray = context.obtainStyledAttributes(attrs, R.styleable.SelectBoxComponent)
        container = findViewById<View>(R.id.select_box_container) as ConstraintLayout
        textView = findViewById<View>(R.id.select_box_text) as TextView
        // The arrow icon must be present in the inflated layout
        findViewById<View>(R.id.select_box_arrow_icon) as ImageView
        divider = findViewById(R.id.select_box_divider)
        // The cast is nullable, so a layout without this view leaves errorView null and every
        // error call quietly skips it.
        errorView = findViewById<View>(R.id.select_box_error) as TextView?

        val text = typedArray.getString(R.styleable.SelectBoxComponent_text)
        text?.let {
            textView?.text = it
        }
        typedArray.recycle()
    }

    fun setSelectedItemText(labelText: String) {
        textView?.text = labelText
        // The grey_4f colour is applied only here, not to the initial text set in init.
        textView?.setTextColor(ContextCompat.getColor(context, R.color.grey_4f))
    }

    fun setCustomClickListener(callback: () -> Unit) {
        container?.setOnClickListener {
            // The error is cleared before the callback runs, so a showError inside the callback
            // still takes effect.
            clearError()
            callback()
        }
    }

    fun setErrorMessage(errorMessage: String) {
        // This only sets the text; the message appears once showError is called.
        errorView?.text = errorMessage
    }

    fun showError() {
        divider?.setBackgroundColor(ContextCompat.getColor(context, R.color.red))
        errorView?.visibility = View.VISIBLE
    }

    fun clearError() {
        divider?.setBackgroundColor(ContextCompat.getColor(context, R.color.grey_be))
        errorView?.visibility = View.GONE
    }
}
