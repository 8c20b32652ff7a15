/*
 * Immutable holder of one Long time, exposed as systemTime.
 */
package o

class SystemTimestamp(
    val systemTime: Long
)
