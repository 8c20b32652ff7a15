package o

/** A control of a [ListScreen]'s data; [ControlUpdateCallback] is an update of it. */
class CameraControlInternal {
    class ControlUpdateCallback
}
