/*
 * On click, turns the controller's resultWrapper.panList into OptionSheet items and shows a
 * T_RICARICA_PAN sheet whose handler fills holderPAN; a null panList shows nothing.
 */
package o

import android.view.View

internal class PanClickListener(private val capture: PanRechargeController) : View.OnClickListener {
    override fun onClick(v: View?) {
        val pans = capture.resultWrapper.panList?.let { txtList ->
            OptionSheet.Factory.fromList(txtList)
        }
        pans?.let {
            OptionSheet(
                it,
                OptionSheet.Types.T_RICARICA_PAN,
                true,
                PanSelectionHandler(capture)
            ).show(capture.activity.supportFragmentManager, "BSDFragment")
        }
    }
}
