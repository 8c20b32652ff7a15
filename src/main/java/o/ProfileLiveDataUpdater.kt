/*
 * Posts each ImageData response to the profile's search results LiveData, the same way
 * ProfileUpdater does.
 */
package o

import androidx.lifecycle.MutableLiveData
import kotlin.jvm.internal.Lambda

class ProfileLiveDataUpdater(
    private val handler: EnrollmentHandler,
) : Lambda<Unit>(1), Function1<ImageData, Unit> {
    override fun invoke(response: ImageData) {
        val viewModel = handler.profileViewModel
        // The LiveData is created only when missing, so observers of an existing instance keep
        // receiving values.
        if (viewModel.searchResults == null) {
            viewModel.searchResults = MutableLiveData()
        }
        viewModel.searchResults?.postValue(response)
    }
}
