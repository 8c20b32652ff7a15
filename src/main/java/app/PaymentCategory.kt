package app

/** The categories of the partner catalogue; [type] is the key of each one's products. */
enum class PaymentCategory(val type: String) {
    PAGAMENTI("pagamenti"),
    RICARICHE("ricariche")
}
