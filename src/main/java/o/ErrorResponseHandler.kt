package o

import androidx.lifecycle.MutableLiveData
import com.google.gson.Gson
import com.google.gson.JsonObject
import kotlin.jvm.functions.Function2
import profile.ApiResponse

// Publishes the parsed error body, or one built from the network error when the body yields nothing
internal class ErrorResponseHandler(
    private val loader: ProfileLoader
): Function2<ErrorBody, JsonObject?, Unit> {
    override fun invoke(networkError: ErrorBody, json: JsonObject?) {
        // A null json makes Gson return null, which falls back to the network error below.
        val parsed = Gson().fromJson(json, ApiResponse::class.java)
        val vm = loader.profileViewModel

        // Created lazily so the first error still has a live data to post to.
        if (vm.responseLiveData == null) vm.responseLiveData = MutableLiveData()

        if (parsed != null) {
            vm.responseLiveData!!.postValue(parsed)
        } else {
            // Built from the message, description and code of the network error.
            vm.responseLiveData!!.postValue(
                ApiResponse(networkError.message, networkError.description, networkError.code))
        }
    }
}
