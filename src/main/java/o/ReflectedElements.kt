package o

/** Reflected program elements. */
object ReflectedElements {
    /** An element found by reflection. */
    interface Element
}
