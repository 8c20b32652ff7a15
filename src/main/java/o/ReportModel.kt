/*
 * Report kinds, each carrying its fixed type code as a string.
 */
package o

enum class ReportModel(val type: String) {
    MODEL_ACCOUNT_STATEMENT("LCT01") ,
    MODEL_EXPENSE_SUMMARY("LLQ16")
}
