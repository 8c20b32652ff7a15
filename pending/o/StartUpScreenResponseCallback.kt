/*
 * Handles the start-up service reply: clears the loading state first, then maps the JSON to
 * StartUpResponse and hands it to the screen, or shows the default error.
 */
package o

import com.google.gson.Gson
import com.google.gson.JsonObject
import it.albelor.base.controllers.LoaderController
import kotlin.jvm.internal.Lambda

internal class StartUpScreenResponseCallback(private val screen: StartUpScreen) :
    Lambda<Unit>(2), (ServiceResult, JsonObject?) -> Unit {

    override fun invoke(result: ServiceResult, response: JsonObject?) {
        // Cleanup runs before parsing, so the loader is hidden whether or not the response parses.
        LoaderController.hideLoader()
        val loadingView = StartUpScreen.getLoadingView(screen)
        if (loadingView != null) {
            loadingView.isClickable = true
        }
        // Gson returns null for a null response object, which leads to the default error; the
        // ServiceResult is not consulted.
        val startUpResponse = Gson().fromJson(response, StartUpResponse::class.java)
        if (startUpResponse != null) {
            StartUpScreen.handleResponse(screen, startUpResponse)
        } else {
            StartUpScreen.showDefaultError(screen)
        }
    }
}
