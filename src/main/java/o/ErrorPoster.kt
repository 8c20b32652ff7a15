/*
 * Two-argument error callback that marks the image flag's user token as not ready and posts the
 * ImageData to the profile's error results; the Throwable is not read.
 */
package o

import androidx.lifecycle.MutableLiveData
import kotlin.jvm.internal.Lambda

class ErrorPoster(
    private val handler: EnrollmentHandler,
    private val flag: ImageFlag?,
) : Lambda<Unit>(2), Function2<ImageData, Throwable?, Unit> {
    override fun invoke(
        error: ImageData,
        cause: Throwable?,
    ) {
        if (flag != null) {
            flag.isUserTokenReady = false
        }
        val viewModel = handler.profileViewModel
        if (viewModel.errorResults == null) {
            viewModel.errorResults = MutableLiveData()
        }
        viewModel.errorResults!!.postValue(error)
    }
}
