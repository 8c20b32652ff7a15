package o

/** A generated Gson type adapter, as the first commit's adapters name it. */
interface GeneratedAdapter : GeneratedTypeAdapter
