/*
 * When the QR-code list request fails, forwards the RechargeSection reached through two outer
 * links.
 */
package o

class QrCodeListFailure(private val outer: QrCodeListAction):
  (Any?) -> Any {
  override fun invoke(p1: Any?): Any {
    RechargeSection.forward(outer.outer.outer)
    return Unit
  }
}
