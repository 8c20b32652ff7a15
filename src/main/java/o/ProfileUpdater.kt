/*
 * Posts each ImageData response to the profile's search results LiveData.
 */
package o

import androidx.lifecycle.MutableLiveData
import kotlin.jvm.internal.Lambda

internal class ProfileUpdater(
    private val handler: EnrollmentHandler,
) : Lambda<Unit>(1), Function1<ImageData, Unit> {
    override fun invoke(response: ImageData) {
        val viewModel = handler.profileViewModel
        // Created only when missing, so observers of an existing instance keep receiving values;
        // postValue accepts calls from any thread.
        if (viewModel.searchResults == null) {
            viewModel.searchResults = MutableLiveData()
        }
        viewModel.searchResults?.postValue(response)
    }
}
