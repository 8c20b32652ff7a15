/*
 * Keeps one shared Registry whose current payment type and lists every caller reads and changes.
 */
package o

class Registry private constructor(){

    private object Holder {
        val instance = Registry()
    }

    companion object {
        val instance: Registry by lazy { Holder.instance }

        /**
         * Reads instance first, so the returned Lazy is already initialized.
         */
        fun instance(): Lazy<Registry> = lazyOf(instance)
    }

    var session: PaymentType = PaymentType.ONLINE_PAYMENT
    val targetClass = TargetClass()
    val priority = OptionPriority()
    val rawSupportedItems: MutableList<RawSupported> = mutableListOf()
    val outputSizes = OutputSizes()

}
