package o

import android.content.Context
import android.util.AttributeSet

/**
 * The form text input layout ([FieldLayout]) under the name that its other callers use.
 */
class EditTextHolder @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
) : FieldLayout(context, attrs) {

    companion object {
        @JvmStatic
        fun validateFiscalCode(value: String?, type: String): Boolean = FieldLayout.validate(value, type)
    }
}
