/*
 * Sends the stored payload to the recognition update-data endpoint and routes the outcome. On
 * invoke it shows the global loader, builds a success lambda and a failure lambda, wraps each one
 * in a data-source callback and then a service callback, and hands them to callApi inside a
 * ResponseHandler typed for UpdateDataResponse. Both lambdas hide the loader first, so the loader
 * shown at the start is closed on either outcome. A DATA_OK status opens the liveness instructions
 * screen, while any other status and any API error are reported back to the provider.
 */
package app

import com.google.gson.JsonObject
import it.albelor.base.controllers.LoaderController
import it.albelor.helpers.utils.Logger
import o.ApiConstants as AuthScheme
import o.ResponseHandler
import app.RecognitionCall as ApiService

internal class UpdateRecognitionDataTask(
    val provider: RecognitionPresenter,
    private var payload: JsonObject
) : () -> Unit {
    override fun invoke() {
        val currentActivity = LoaderController.currentActivity()
        // When no activity is registered, no loader is shown, the message is only logged, and the
        // request still goes ahead.
        if (currentActivity != null) {
            currentActivity.runOnUiThread(LoaderController.Companion.ShowLoader(currentActivity))
        } else {
            Logger.error("Initialize loader calling initLoader() function in app's activity creation")
        }

        // Only the response wrapper receives the data source, and the failure wrapper gets the
        // lambda alone.
        val dataSource = provider.repository.dataSource

        val onResponse: (UpdateDataResponse) -> Unit = { updateData ->
            val loaderActivity = LoaderController.currentActivity()
            if (loaderActivity != null) {
                loaderActivity.runOnUiThread(LoaderController.Companion.HideLoader)
            }
            when (updateData.recognition.status) {
                RecognitionStatus.DATA_OK -> {
                    val navigator = Navigator.from(provider.context)
                    val listener = ActivityNavigationListener(provider.context)
                    navigator.navigate(Screen.ONBIARDING_LIVENESS_INSTRUCTIONS, listener)
                }
                else -> provider.onInvalidData()
            }
        }

        val onFailure: (ApiError) -> Unit = { error ->
            val loaderActivity = LoaderController.currentActivity()
            if (loaderActivity != null) {
                loaderActivity.runOnUiThread(LoaderController.Companion.HideLoader)
            }
            provider.onUpdateDataError(error)
        }

        val service = ApiService()
        // Callbacks pass through the data source and then the service before reaching the handler
        val dataSourceResponse = RecognitionDataSource.ResponseCallback(dataSource, onResponse)
        val dataSourceFailure = RecognitionDataSource.FailureCallback(onFailure)

        // The call uses the user bearer token and sends the payload given at construction as the
        // body.
        callApi(
            service = service,
            authScheme = AuthScheme.BEARER_USER_TOKEN,
            completeUrl = "/vertical/pagamix/rrs/recognition/update-data/1.0.0",
            body = this.payload,
            ResponseHandler(
                clazz = UpdateDataResponse::class.java,
                null,
                ApiService.ResponseCallback(dataSourceResponse),
                ApiService.FailureCallback(dataSourceFailure)
            ),
            null
        )
    }
}
