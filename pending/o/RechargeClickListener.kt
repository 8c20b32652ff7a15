/*
 * On click, requests the safe PAN list directly with recharge success and failure handlers.
 */
package o

import android.view.View

class RechargeClickListener(val outer: RechargeSection) :
  View.OnClickListener {
  override fun onClick(v: View?) {
    RechargeSection.loadSafePanList(RechargeSuccess(this), RechargeFailure(this))
  }
}
