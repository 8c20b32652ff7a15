package o

import android.view.View
import android.widget.EditText

// Fills the field with the fiscal code of the current payment state, if one is present.
internal class PagoBolloClickListener(
    private val owner: EditText
) : View.OnClickListener {
    override fun onClick(view: View?) {
        val fiscalCode = PaymentSession.instance.state?.fiscalCode
        // An empty or absent fiscal code leaves the current text unchanged.
        if (fiscalCode != null && fiscalCode.isNotEmpty()) {
            owner.setText(fiscalCode)
        }
    }
}
