/*
 * Function object that passes each CustomActionValue unchanged to the wrapped callback.
 */
package o

internal class CustomActionHandler(private val callback: (CustomActionValue) -> Unit) : (CustomActionValue) -> Unit {
    override fun invoke(action: CustomActionValue) {
        callback.invoke(action)
    }
}
