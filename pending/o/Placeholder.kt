package o

/**
 * Empty class with no members or behaviour.
 */
class Placeholder
