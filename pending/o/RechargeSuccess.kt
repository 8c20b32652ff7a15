/*
 * Stores the safe PAN result on the section's icon holder, then routes according to session state.
 */
package o

class RechargeSuccess(private val receiver: RechargeClickListener) :
    (Any?) -> Any {
    override fun invoke(p1: Any?): Any {
        receiver.outer.iconHolder.result = (p1 as SafePanResponse).result
        val user = SessionManager.instance().value.user
        // A null user counts as not logged, so it leads to the not-logged alert rather than
        // disambiguation.
        if(user != null && user.isLogged) {
            Router.configure(NavigationProvider.get(receiver.outer.context), Destination.PAYMENT_SECTION_T_RICARICA_DISAMBIGUATION)
        } else {
            Router.configure(NavigationProvider.get(receiver.outer.context), Destination.PAYMENT_SECTION_T_RICARICA_NOT_LOGGED_ALERT)
        }
        return Unit
    }
}
