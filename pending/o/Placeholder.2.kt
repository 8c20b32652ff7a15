package o

/**
 * Open with no members, so it does nothing unless a subclass adds behaviour.
 */
internal open class Placeholder()
