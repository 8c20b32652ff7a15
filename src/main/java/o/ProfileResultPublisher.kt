/*
 * Posts each ProfileResult to the profile view model's profileResult LiveData, creating that
 * LiveData on first use; postValue allows calls from a background thread.
 */
package o

import androidx.lifecycle.MutableLiveData
import kotlin.jvm.internal.Lambda

internal class ProfileResultPublisher(
    private val repository: ProfileRepository
) : Lambda<Unit>(1), (ProfileResult) -> Unit {
    override fun invoke(result: ProfileResult) {
        val viewModel = repository.profileViewModel
        if (viewModel.profileResult == null) {
            viewModel.profileResult = MutableLiveData()
        }
        viewModel.profileResult?.postValue(result)
    }
}
