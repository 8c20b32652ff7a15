/*
 * Gives two reflection types of package o shorter names here.
 */
package app

typealias ReflectedElement = o.ReflectedElements.Element
typealias ReflectedType = o.ReflectedType
