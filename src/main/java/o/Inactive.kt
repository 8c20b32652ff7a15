package o

/** The inactive state handed to a forwarder. */
interface Inactive
