/*
 * Success counterpart of ErrorPoster: it sets the flag's user token ready and posts the flag
 * itself, not the incoming result, to the profile's queue item.
 */
package o

import androidx.lifecycle.MutableLiveData
import kotlin.jvm.internal.Lambda

class QueueItemPoster(
    private val handler: EnrollmentHandler,
    private val required: ImageFlag?,
) : Lambda<Unit>(1), Function1<Any?, Unit> {
    override fun invoke(result: Any?) {
        if (required != null) {
            required.isUserTokenReady = true
        }
        val viewModel = handler.profileViewModel
        if (viewModel.queueItem == null) {
            viewModel.queueItem = MutableLiveData()
        }
        viewModel.queueItem!!.postValue(required)
    }
}
