/*
 * Report codes, each paired with a fixed string type value.
 */
package o

enum class ReportCode( @JvmField val type: String) {
    CODE_ACCOUNT_STATEMENT("00000006"),
    CODE_EXPENSE_SUMMARY("00000192");
}
