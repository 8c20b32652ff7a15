/*
 * Declares an empty interface that adds no members to implementing types.
 */
package o

interface CaptureMarker {
}
