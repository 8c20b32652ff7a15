package shared

/** Marks a collection type. */
interface CollectionMarker
