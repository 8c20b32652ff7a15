/*
 * Names the points from which a flow can be entered; each constant carries a lowercase key, and
 * toString returns that key instead of the constant name.
 */
package o

@Suppress("UndocumentedPublicClass")
enum class EntryPoint(private val value: String) {
    @Suppress("UndocumentedPublicProperty")
    MGM("mgm"),

    @Suppress("UndocumentedPublicProperty")
    LOGIN("login"),

    @Suppress("UndocumentedPublicProperty")
    OPEN_FROM_NOTIFICATION("open_from_notification"),

    @Suppress("UndocumentedPublicProperty")
    RIC_CASH_AMOUNT("ric_cash_amount"),

    @Suppress("UndocumentedPublicProperty")
    RIC_CASH_QRCODE("ric_cash_qrcode");

    @Suppress("UndocumentedPublicFunction")
    override fun toString(): String = value
}
