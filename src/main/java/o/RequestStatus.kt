/*
 * Eight states a request can have, from PENDING to ERROR.
 */
package o

internal enum class RequestStatus {
    PENDING, EXPIRED,LINKED, CANCELLED,DECLINED, COMPLETED, FAILED,ERROR
}
