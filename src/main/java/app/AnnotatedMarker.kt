package app

/** Marks an annotated element that gives values of type [V]. */
interface AnnotatedMarker<V>
