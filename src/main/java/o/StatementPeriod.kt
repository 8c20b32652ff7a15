/*
 * value holds the month count as a string, or "all" for ALL.
 */
package o

enum class StatementPeriod(@JvmField val value: String) {
    LAST_MONTH("1"),
    LAST_3_MONTHS("3"),
    LAST_6_MONTHS("6"),
    LAST_12_MONTHS("12"),
    ALL("all")
}
