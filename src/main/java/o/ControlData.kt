package o

import java.io.Serializable

/** A reference detail's control value, with the callback it answers to. */
class ControlData : Serializable {
    interface Callback : Serializable
}
