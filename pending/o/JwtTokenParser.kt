/*
 * Turns a JSON string into a JwtToken for onToken; on null, it hides the loader and posts a retry
 * ErrorResolution to the profile view model.
 */
package o

import androidx.lifecycle.MutableLiveData
import com.google.gson.GsonBuilder
import com.google.gson.JsonParser
import it.albelor.base.controllers.LoaderController
import kotlin.jvm.internal.Lambda

class JwtTokenParser(
    private val repository: SessionRepository,
    private val onToken: (JwtToken) -> Unit
) : Lambda<Unit>(1), (String?) -> Unit {
    override fun invoke(json: String?) {
        if (json != null) {
            val jsonElement = JsonParser.parseString(json)
            JsonTransform.handle(jsonElement)
            val gsonBuilder = GsonBuilder()
            // Replaces the repository's shared gson with one that has JwtTokenDeserializer
            // registered, so later users of repository.gson get this instance.
            repository.gson =
                gsonBuilder.registerTypeAdapter(
                    JwtToken::class.java,
                    JwtTokenDeserializer()
                )
                    .create()
            val jwtToken = repository.gson.fromJson(json, JwtToken::class.java)
            onToken(jwtToken)
        } else {
            LoaderController.currentActivity()?.runOnUiThread(LoaderController.Companion.HideLoader)
            val resolution = ErrorResolution("message", "Ti chiediamo di riprovare", "code")
            val viewModel = repository.profileViewModel
            // The LiveData is created on first use, and postValue lets this run off the main
            // thread.
            if (viewModel.errorResolution == null) {
                viewModel.errorResolution = MutableLiveData()
            }
            viewModel.errorResolution?.postValue(resolution)
        }
    }
}
