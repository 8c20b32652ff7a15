package app

import android.view.View
import com.google.android.material.textfield.TextInputLayout

/** A required field that was left empty: touching it again clears its error. */
internal class RequiredFieldClickListener(private val layout: TextInputLayout?) : View.OnClickListener {
    override fun onClick(v: View?) {
        layout?.error = null
    }
}
