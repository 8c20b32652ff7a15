package o

/** A generated Gson type adapter. */
interface GeneratedAdapter : GeneratedTypeAdapter
