/*
 * Concrete CaptureSize built from two ints, adding nothing to its base class.
 */
package o

public class FixedSizeCapture(first: Int, second: Int) : CaptureSize(first, second) {

}
