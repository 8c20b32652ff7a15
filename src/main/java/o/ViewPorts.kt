package o

/** The view ports that a [ValueProvider] provides. */
interface ViewPorts
