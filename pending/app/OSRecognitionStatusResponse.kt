package app

/**
 * Wraps an optional recognition result; null when absent.
 */
data class OSRecognitionStatusResponse(var recognition: OSRecognition? = null)
