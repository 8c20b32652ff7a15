package shared

/** Marks a function type. */
interface FunctionMarker
