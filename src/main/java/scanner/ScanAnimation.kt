package scanner

/**
 * The timing of the scanner's hint: after [hintDelay] ms with no code read, the feedback message
 * shows the hint and shakes for [shakeDuration] ms; after [hintDuration] ms it shows the default again.
 */
class ScanAnimation(val hintDelay: Long, val shakeDuration: Long, val hintDuration: Long)
