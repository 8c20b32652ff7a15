/*
 * Stores the value as CameraInfoResponse in the holder's LiveData, then runs the callback.
 */
package o

class ValueSetter(private val holder: LiveDataHolder, private val callback: () -> Unit) :
    (Any?) -> Unit {
    override fun invoke(c: Any?) {
        holder.liveData.value = c as CameraInfoResponse
        callback()
    }
}
