/*
 * Requests the safe PAN list with QR-code success and failure handlers.
 */
package o

class QrCodeListAction(val outer: QrCodeListClickListener):
  ()->Unit {
  override fun invoke() {
    RechargeSection.loadSafePanList(QrCodeListSuccess(this), QrCodeListFailure(this))
  }
}
