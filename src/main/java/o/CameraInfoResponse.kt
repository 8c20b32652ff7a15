package o

/** A response that [ValueSetter] hands to [LiveDataHolder]. */
class CameraInfoResponse
