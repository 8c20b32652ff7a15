/*
 * Publishes an ApiError to the profile view model's apiError LiveData, creating that LiveData
 * first if it is absent; postValue lets this run off the main thread.
 */
package o

import androidx.lifecycle.MutableLiveData
import kotlin.jvm.internal.Lambda

internal class ApiErrorPublisher(
    private val repository: ProfileRepository
) : Lambda<Unit>(1), (ApiError) -> Unit {
    override fun invoke(error: ApiError) {
        val viewModel = repository.profileViewModel
        if (viewModel.apiError == null) {
            viewModel.apiError = MutableLiveData()
        }
        viewModel.apiError?.postValue(error)
    }
}
