/*
 * Provides a ClickableSpan that runs a callback when tapped and restyles its text each time it is
 * drawn. The public constructor turns underline and bold on, leaves typeface and text size unset
 * as 0, and takes only a color resource. In updateDrawState each resource is applied only when its
 * id is positive, so 0 keeps whatever the paint already had.
 */
package o

import android.content.Context
import android.text.TextPaint
import android.text.style.ClickableSpan
import android.view.View
import androidx.annotation.ColorRes
import androidx.core.content.ContextCompat

class ClickableTextSpan private constructor(
    private val context: Context,
    internal val text: String,
    private val onClick: () -> Unit,
    private val style: Boolean,
    private val bold: Boolean,
    private val typefaceRes: Int,
    private var colorRes: Int,
    private val textSizeRes: Int,
) : ClickableSpan(){

    constructor(
        context: Context,
        text: String,
        onClick: () -> Unit,
        @ColorRes colorRes: Int
    ) : this(context, text, onClick, true, true, 0, colorRes, 0)

    override fun onClick(widget: View) {
        this.onClick.invoke()
    }

    override fun updateDrawState(ds: TextPaint) {
        super.updateDrawState(ds)
        with(ds) {
            isFakeBoldText = bold
            if (typefaceRes > 0) typeface = context.font(typefaceRes)
            isUnderlineText = this@ClickableTextSpan.style
            if (colorRes > 0) color = ContextCompat.getColor(context, colorRes)
            // The dimension is truncated to whole pixels by toInt, so 14.6 becomes 14.0. If
            // resources is null the size is set to 0f.
            if (textSizeRes > 0) this.textSize =
                context.resources?.getDimension(textSizeRes)?.toInt()?.toFloat()?:0f
        }
    }
}
