/*
 * On any ApiError, clears the view model's string LiveData to null.
 */
package o

class ContentClearer(private val viewModel: ContentViewModel) : (ApiError) -> Unit {
    override fun invoke(it: ApiError) {
        viewModel.stringLiveData.value = null
    }
}
