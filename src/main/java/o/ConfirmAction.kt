/*
 * When a recharge number is stored on the form's dataHolder, recharges it for the current user.
 * Success goes to ConfirmResultAction and failure to ConfirmResultCallback.
 */
package o

internal class ConfirmAction(val outer: ConfirmClickOwner) : () -> Unit {
    override fun invoke() {
        outer.outer.dataHolder.rechargeNumber?.let { number ->
            val userId = SessionManager.instance.user?.id.toString()
            RechargeParams().recharge(
                userId, number,
                outer.outer.dataHolder.request,
                ConfirmResultAction(this),
                ConfirmResultCallback(this)
            )
        }
    }

}
