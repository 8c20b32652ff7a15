/*
 * A class whose only member is an empty companion object.
 */
package o

class BurstCaptureSupport {
    companion object {

    }
}
