package common

import android.content.Context
import android.util.AttributeSet
import android.widget.EditText

/** The app's text field that PrefixEditText and its OtpEditText (as CustomEditText) draw on. */
open class BaseEditText : EditText {
    constructor(context: Context) : super(context)
    constructor(context: Context, attributeSet: AttributeSet?) : super(context, attributeSet)
    constructor(context: Context, attributeSet: AttributeSet?, defStyleAttr: Int) : super(context, attributeSet, defStyleAttr)
}

/** The OTP field's name for the same base field. */
typealias CustomEditText = BaseEditText
