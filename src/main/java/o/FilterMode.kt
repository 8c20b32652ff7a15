package o

/** The mode that a [CameraFilterSet] holds; no file names a member of it. */
class FilterMode : java.io.Serializable
