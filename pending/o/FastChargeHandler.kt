/*
 * Sends the fragment's pending payment request again in fast-charge mode and ignores its argument.
 */
package o

internal class FastChargeHandler(private val processor: PhoneCardFragment) : Function1<Any, Unit> {

    override fun invoke(it: Any) {
        processor.pendingRequest()?.send(true, ChargeMode.FAST_CHARGE)
    }
}
