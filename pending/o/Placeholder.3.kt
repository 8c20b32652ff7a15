package o

/**
 * Private to this file; it has no members.
 */
private open class Placeholder
