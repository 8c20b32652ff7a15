/*
 * On error, posts null to the view model's search LiveData.
 */
package o

class SearchClearer(private val viewModel: CardViewModel) : (ApiError) -> Unit {
    override fun invoke(it: ApiError) {
        viewModel.searchLiveData.postValue(null)
    }
}
