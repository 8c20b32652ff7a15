package o

/** A failure of the connection rather than of the backend: its description. */
class ProxyError(var description: String?)
