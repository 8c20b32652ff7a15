/*
 * Callback contract with one method per ready filter item and one for completion.
 */
package o

interface CaptureListener {
    fun onFilterReady(filter: ServiceResponse.Item)
    fun onComplete()
}
