package o

/** The kind of a navigation destination ("fragment" or "dialog"), which decides where its title goes. */
class DestinationConfig(val destination: String?)
