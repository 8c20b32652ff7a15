package o

/** The marker type that [Denominator], [AnnotatedMarker] and [currentThreadExecutor] extend. */
interface Marker
