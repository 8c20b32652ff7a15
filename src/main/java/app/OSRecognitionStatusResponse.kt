package app

// The status call returns the recognition that the upload returns (o/DocumentCaptureNames.kt).
import o.Recognition as OSRecognition

/**
 * Wraps an optional recognition result; null when absent.
 */
data class OSRecognitionStatusResponse(var recognition: OSRecognition? = null)
