package o

/**
 * Declares no members; it only joins Marker under this name.
 */
interface AnnotatedMarker : Marker
