/*
 * Mutable holder for one optional ZoomImpl, null until assigned.
 */
package o

internal class AeResult {
    var zoom: ZoomImpl? = null
}
