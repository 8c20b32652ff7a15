package o

/** The count that [CountForwarder] hands on; no caller reads anything of it. */
class SharedSurfaceCount
