package o

/** Told how the device registration on the push SDK ended. */
interface PushRegistrationListener {
    fun onRegistered()

    fun onRegistrationFailed()

    fun onRegistrationSkipped()
}
