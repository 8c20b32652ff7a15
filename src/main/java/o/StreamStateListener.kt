/*
 * Declares a CaptureResultListener subtype with no members of its own.
 */
package o

interface StreamStateListener : CaptureResultListener
