package o

/** The marker type that [Denominator] extends. */
interface Marker
