package o

/** A state once it has been detached. */
interface DetachedState
