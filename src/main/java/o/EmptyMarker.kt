/*
 * Declares an empty open class that subclasses may extend.
 */
package o

open class EmptyMarker
