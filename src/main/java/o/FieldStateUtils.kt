package o

/** Marks a form field valid or not: an invalid field shows [error] (a blank text marks it without a caption). */
object FieldStateUtils {
    @JvmStatic
    fun updateState(container: FieldLayout, valid: Boolean, error: String?) {
        if (valid) {
            container.error = null
            container.isErrorEnabled = false
        } else {
            container.isErrorEnabled = true
            container.error = error ?: " "
        }
    }
}
