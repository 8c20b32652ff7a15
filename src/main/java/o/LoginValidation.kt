/*
 * Holds the login check flags; isValid is true only when both fields are valid and neither field
 * is empty.
 */
package o

open class LoginValidation {
    var isUsernameValid: Boolean = true
    var isPasswordValid = true
    private var darkPopup: AlertDialogConfig? = null
    var isUsernameEmpty: Boolean = false
    var isPasswordEmpty: Boolean = false
    val isValid: Boolean
        get() = (this.isPasswordValid && this.isUsernameValid && !this.isPasswordEmpty
                && !this.isUsernameEmpty)
}
