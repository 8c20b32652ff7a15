/*
 * Reports a recharge error to the form whatever the result.
 */
package o

internal class ConfirmResultCallback(private val owner: ConfirmAction) : (Any?) -> Unit {
    override fun invoke(result: Any?) = owner.outer.outer.onRechargeFailed()
}
