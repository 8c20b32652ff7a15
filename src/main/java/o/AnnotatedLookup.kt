/*
 * Combines AnnotatedMarker with a no-argument function returning a nullable value.
 */
package o

interface AnnotatedLookup : AnnotatedMarker, Function0<Any?>
