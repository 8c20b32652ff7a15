/*
 * Callback that hands each received RegistrationData to the fragment's setCameraId.
 */
package o

internal class CameraIdSetter(
    private val quirks: RegistrationFragment
) : Function1<RegistrationData, Unit> {

    override fun invoke(cameraId: RegistrationData) {
        quirks.setCameraId(cameraId)
    }
}
