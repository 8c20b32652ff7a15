package o

/**
 * Declares no members; it only joins createPostFailedException under this name.
 */
interface AnnotatedMarker : createPostFailedException
