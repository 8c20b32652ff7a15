/*
 * Wraps a callback so that invoking the wrapper forwards the data to the delegate.
 */
package o

class ConvertingFunction(private var delegate: (CallbackData) -> Unit) : (CallbackData) -> Unit {
    override fun invoke(data: CallbackData) = delegate(data)
}
