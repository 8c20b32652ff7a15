package o

/** The outcomes of a device certification by SMS code, which the certify screen (o/CertifyDeviceFragment.kt) shows. */
interface CertifyDeviceListener {
    /** The backend answered the code: [success] true once the device is certified. */
    fun onDeviceCertified(success: Boolean)

    /** The anti-fraud check stopped the certification. */
    fun onAntifraudBlocked()

    /** The request failed with the backend's [networkError]. */
    fun onCertifyDeviceError(networkError: NetworkError)

    /** The code was refused. */
    fun onInvalidCode()
}
