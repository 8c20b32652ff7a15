/*
 * Lists three result states: success, failure and cancellation.
 */
package o

internal enum class MeteringResult {

    SUCCESS,

    FAILURE,

    CANCELED;
}
