package o

/** Told the ids of the device registration: first the device id, then the push id. */
interface PusherListener {
    fun onDeviceId(_id: String)

    fun onPushDeviceId(_id: String)
}
