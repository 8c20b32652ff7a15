package o

/** The mode that a [CameraFilterSet] holds. */
class FilterMode : java.io.Serializable
