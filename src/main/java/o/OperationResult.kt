/*
 * Lists the possible outcomes of an operation; each carries a lowercase label, and toString
 * returns that label instead of the constant name.
 */
package o

enum class OperationResult(private val operation: String) {
    SUCCESS("success"),
    GENERIC_ERROR("generic error"),
    PHONE_NUMBER_ERROR("phone error"),
    EMAIL_ERROR("email error"),
    FISCAL_CODE_ERROR("fiscal code error"),
    IBAN_ERROR("iban error"),
    DOCUMENTS_ERROR("documents error"),
    MGM_ERROR("mgm error"),
    CONTEST_ERROR("contest error"),
    ERROR("error");

    override fun toString(): String = operation
}
