/*
 * Callback contract for loading state, enrollment errors, closing and retry requests.
 */
package o

interface OsDataCallback {
    fun setLoading(isOn: Boolean)
    fun onError(error: EnrollmentError)
    fun onClose()
    fun onRetry()
}
