package o

/** The zoom that [AeResult] holds; no file reads a member of it. */
class ZoomImpl
