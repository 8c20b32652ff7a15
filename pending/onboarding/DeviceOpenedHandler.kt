/*
 * Stores the newly opened camera device in the shared session, marks onboarding as ongoing both in
 * the session and in the callback's view model, and then reports either an error or the opened
 * device to the callback.
 */
package onboarding

import androidx.lifecycle.MutableLiveData
import it.albelor.base.controllers.LoaderController
import it.albelor.base.controllers.LoaderController.Companion.HideLoader

internal class DeviceOpenedHandler(
    private val callback: DeviceCallback,
) : Function1<CameraDeviceImpl, Unit> {
    override fun invoke(device: CameraDeviceImpl) {
        SessionStore.instance.device = device
        // When the session has no physical camera id, toString on the null result stores the text
        // "null" as the identifier.
        SessionStore.instance.device?.crsmId = SessionStore.instance.physicalCameraId?.userId.toString()
        SessionStore.instance.physicalCameraId?.onboardingStatus = OnboardingStatus.ONGOING

        val viewModel = callback.viewModel
        // Creates the LiveData on first use so postValue below always has a target; postValue lets
        // this run off the main thread.
        if (viewModel.onboardingStatus == null) {
            viewModel.onboardingStatus = MutableLiveData()
        }
        viewModel.onboardingStatus.postValue(OnboardingStatus.ONGOING)
        callback.apply {
            if (device.error != null) {
                // The loader is hidden on the UI thread before onError runs; the success path
                // leaves the loader untouched.
                LoaderController.currentActivity()?.runOnUiThread(HideLoader)
                onError()
            } else {
                onOpened(device = device)
            }
        }
    }
}
