package o

/** The marker type that [Denominator] extends; no file names a member of it. */
interface Marker
