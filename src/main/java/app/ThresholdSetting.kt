/*
 * A mutable setting that starts disabled with a threshold of zero.
 */
package app

class ThresholdSetting(
    var enabled: Boolean = false,
    var threshold: Int = 0
)
