/*
 * Stores the safe PAN result on the section's icon holder, then routes to the QR-code list
 * destination with the section's context.
 */
package o

class QrCodeListSuccess(private val outer: QrCodeListAction) :
  (Any?) -> Any {
  override fun invoke(p1: Any?): Any {
    outer.outer.outer.iconHolder.result = (p1 as SafePanResponse).result
    Router.configure(NavigationProvider.get(outer.outer.outer.context), Destination.PAYMENT_SECTION_T_RICARICA_QRCODE_LIST, QrCodeListArgs(outer.outer.outer.context))
    return Unit
  }
}
