/*
 * A compound view that inflates its own layout into itself and shows one text, taken first from
 * the CloudText text attribute and later replaceable through setText.
 */
package o

import android.content.Context
import android.util.AttributeSet
import android.widget.TextView
import it.albelor.base.R

class CloudTextView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyle: Int = 0
) : BaseCustomView(context, attrs, defStyle) {
    private val numberText: TextView

    init {
        val attributes = getContext().obtainStyledAttributes(
            attrs, R.styleable.CloudText,
            defStyle, 0
        )
        inflate(getContext(), R.layout.layout_cloud_text, this)
        numberText = findViewById(R.id.cloud_notifcation_number)
        numberText.setText(attributes.getString(R.styleable.CloudText_text))
        // Recycle only after the string has been read; the typed array must not be used
        // afterwards.
        attributes.recycle()
    }

    fun setText(text: CharSequence?) {
        numberText.setText(text)
    }
}
