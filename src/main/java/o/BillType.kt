package o

/** The kinds of bill a payment starts from. */
enum class BillType {
    STANDARD_BILL, POSTAL_BILL, PAGO_BOLLO
}
