package o

import android.app.Activity
import android.view.View

/** The sheet that asks for the fiscal code (DialogHelper.showFiscalCodeDialog). */
object FiscalCodeDialog {
    fun show(activity: Activity, onFiscalCode: (View?) -> Unit) = DialogHelper.showFiscalCodeDialog(activity, onFiscalCode)
}
