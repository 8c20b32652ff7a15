/*
 * When the recharge safe PAN request fails, forwards the clicked section.
 */
package o

class RechargeFailure(private val receiver: RechargeClickListener) :
    (Any?) -> Any {
    override fun invoke(p1: Any?): Any {
        RechargeSection.forward(receiver.outer)
        return Unit
    }
}
