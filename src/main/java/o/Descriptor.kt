package o

/** What a [CameraController] describes, and the current one it holds. */
internal interface Descriptor
