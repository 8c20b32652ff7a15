/*
 * A BaseView subclass that adds no behaviour and passes each of the three standard view
 * constructors unchanged to BaseView.
 */
package o

import android.content.Context
import android.util.AttributeSet

class HDRnetView : BaseView {
    constructor(context: Context) : super(context)

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs)

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(
        context,
        attrs,
        defStyleAttr
    )
}
