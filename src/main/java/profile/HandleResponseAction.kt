/*
 * Parses the JSON body into an ApiResponse and routes it by error code; when parsing yields
 * nothing, the NetworkError's message, description and code are posted instead.
 */
package profile

import com.google.gson.Gson
import com.google.gson.JsonObject
import it.albelor.base.controllers.LoaderController
import kotlin.jvm.internal.Lambda

class HandleResponseAction(
    private val handler: AuthRequestHandler,
    private val path: String
) : Lambda<Any?>(2), (Any?, Any?) -> Any? {
    override fun invoke(o1: Any?, o2: Any?): Any? {
        val proxy = o1 as NetworkError;
        val jsonObject = o2 as JsonObject;
        val apiResponse = Gson().fromJson(jsonObject, ApiResponse::class.java);
        // apply returns its receiver, so the elvis fallback runs only on a null parse; the ERR12
        // branch leaves the loader showing.
        apiResponse?.apply {
            // ERR12 is handled through the PSD2 response mode
            if (errorCode == "ERR12")
                handler.handleEncryptedResponse(path, encryptedData, ResponseMode.PSD2);
            else {
                LoaderController.hideLoader();
                handler.profileViewModel.apiResponse.postValue(this);
            }
        }
            ?: handler.profileViewModel.apiResponse.postValue(
                ApiResponse(proxy.message, proxy.description, proxy.code)
            );
        return Unit
    }
}
