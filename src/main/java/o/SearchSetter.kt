/*
 * Posts the value, cast non-null to SearchResponse, to the search LiveData.
 */
package o

class SearchSetter(private val viewModel: CardViewModel) : (Any?) -> Unit {
    override fun invoke(c: Any?) {
        viewModel.searchLiveData.postValue(c as SearchResponse)
    }
}
