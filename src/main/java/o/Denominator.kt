/*
 * Declares Denominator as an interface adding nothing beyond extending Marker.
 */
package o

interface Denominator : Marker
