/*
 * On click, wraps a QrCodeListAction and hands it to ActionRunner with the section's context.
 */
package o

import android.view.View

class QrCodeListClickListener(val outer: RechargeSection) :
  View.OnClickListener {
  override fun onClick(v: View?) {
    val capture = QrCodeListAction(this)
    ActionRunner.run(ActionRunner.defaultKey, outer.context, false, false, false, capture, 18)
  }
}
