/*
 * Stores the value, cast non-null to StringResponse, in the view model's LiveData.
 */
package o

class ContentSetter(private val viewModel: ContentViewModel) : (Any?) -> Unit {
    override fun invoke(c: Any?) {
        viewModel.stringLiveData.value = c as StringResponse
    }
}
