package app

/**
 * Adds nothing to ApiClient; it exists as the receiver type for mainThreadTask and the load
 * callbacks.
 */
class ContentRepository : ApiClient()
