/*
 * Extends UseCaseAttachInfo with one zero-argument invoke that returns R.
 */
package o

interface fromMilesPerHour<R> :
    UseCaseAttachState.UseCaseAttachInfo<R> {
    fun invoke(): R
}
