package o

/**
 * Sentinel that DeferredValue compares by identity to mark a value not yet computed.
 */
internal object UninitializedValue
