package o

import android.content.Context
import android.text.SpannableString
import android.text.Spanned
import android.text.method.LinkMovementMethod
import android.text.style.ClickableSpan
import android.util.AttributeSet
import android.view.View
import androidx.appcompat.widget.AppCompatCheckBox

/** A consent's box whose label links a part of it (a document to read) to an action. */
class CustomCheckBox @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : AppCompatCheckBox(context, attrs) {

    /** The label's characters [start] to [end] open what [onClick] does; a range past the label is cut to it. */
    fun setClickableSpan(start: Int, end: Int, onClick: () -> Unit) {
        val label = SpannableString(text)
        val to = minOf(end, label.length)
        if (start >= to) return
        label.setSpan(object : ClickableSpan() {
            override fun onClick(widget: View) = onClick()
        }, start, to, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
        text = label
        movementMethod = LinkMovementMethod.getInstance()
    }
}
