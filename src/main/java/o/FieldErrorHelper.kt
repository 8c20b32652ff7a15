package o

/**
 * Shows and clears the error state of the form fields ([FieldLayout]): a valid field loses its
 * error, an invalid one shows the message (a blank message only marks the field).
 */
object FieldErrorHelper {

    @JvmStatic
    fun setState(fieldLayout: FieldLayout?, isValid: Boolean, message: String?) {
        if (fieldLayout == null) return
        if (isValid) {
            fieldLayout.error = null
            fieldLayout.isErrorEnabled = false
        } else {
            fieldLayout.isErrorEnabled = true
            fieldLayout.error = if (message.isNullOrEmpty()) " " else message
        }
    }

    @JvmStatic
    fun setError(fieldLayout: FieldLayout?, isValid: Boolean, message: String?) =
        setState(fieldLayout, isValid, message)

    @JvmStatic
    fun setFieldError(fieldLayout: FieldLayout?, isValid: Boolean, message: String?) = setState(fieldLayout, isValid, message)

    @JvmStatic
    fun setValid(fieldLayout: FieldLayout?, isValid: Boolean, message: String?) = setState(fieldLayout, isValid, message)

    @JvmStatic
    fun showValidation(fieldLayout: FieldLayout?, isValid: Boolean, message: String?) = setState(fieldLayout, isValid, message)

    /** Marks the field as wrong; with [hideAsterisk] its hint loses the trailing "*" of a required field. */
    @JvmStatic
    fun showError(fieldLayout: FieldLayout, hideAsterisk: Boolean, message: String?) {
        setState(fieldLayout, false, message)
        if (hideAsterisk) {
            fieldLayout.hint = fieldLayout.hint?.toString()?.removeSuffix("*")?.trimEnd()
        }
    }
}
