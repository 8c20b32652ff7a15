/*
 * Maps each account document kind to the fixed type string it carries.
 */
package o

enum class AccountDocumentType(val type: String) {
    TYPE_ACCOUNT_STATEMENT("ESTRATTO CONTO"),
    TYPE_EXPENSE_SUMMARY("SOF")
}
