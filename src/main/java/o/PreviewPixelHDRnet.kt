/*
 * A text input field that opts itself and its children out of autofill on API 26 and above, and on
 * releases before API 28 reads its hint straight from TextView's private mHint field instead of
 * the normal getter.
 */
package o

import android.content.Context
import android.os.Build
import android.util.AttributeSet
import android.view.View
import android.widget.TextView
import com.google.android.material.textfield.TextInputEditText
import java.lang.reflect.Field

internal open class PreviewPixelHDRnet : TextInputEditText
    {
    constructor(context: Context) : super(context) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            importantForAutofill = View.IMPORTANT_FOR_AUTOFILL_NO_EXCLUDE_DESCENDANTS
        }
    }

    constructor(context: Context, attrs: AttributeSet) : super(context, attrs) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            importantForAutofill = View.IMPORTANT_FOR_AUTOFILL_NO_EXCLUDE_DESCENDANTS
        }
    }

    constructor(context: Context, attrs: AttributeSet, defStyleAttr: Int) : super(context, attrs, defStyleAttr) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            importantForAutofill = View.IMPORTANT_FOR_AUTOFILL_NO_EXCLUDE_DESCENDANTS
        }
    }

    // From API 28 the normal getter is used; below that, reflection returns the stored hint, or
    // null when the field holds anything that is not a CharSequence, including null.
    override fun getHint(): CharSequence? {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            return super.getHint()
        }

        val field: Field
        try {
            field = TextView::class.java.getDeclaredField("mHint")
            field.isAccessible = true
            val hint = field.get(this)
            return if (hint is CharSequence) {
                hint
            } else null
        } catch (e: Exception) {
        }

        // Reached only when the reflective lookup throws; the exception is dropped and the
        // framework hint is returned.
        return super.getHint()
    }
}
