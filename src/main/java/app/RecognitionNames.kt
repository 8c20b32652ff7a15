package app

import androidx.fragment.app.FragmentActivity
import com.google.gson.JsonObject
import o.ApiConstants
import o.RequestOptions
import o.ResponseParser
import o.WrapperApiClient

// The recognition's update-data (app/UpdateRecognitionDataTask.kt) and its collaborators under the names that it
// gives them.

/** The document review's binder presents the recognition's answer. */
typealias RecognitionPresenter = o.OnboardingScreenBinder
typealias UpdateDataResponse = o.RecognitionResponse
typealias RecognitionStatus = o.RecognitionStatus

val OnboardingService.dataSource: OnboardingService get() = this

val OnboardingFlowHelper.repository: OnboardingService get() = osViewModel.repository

/** The recognition's answers and errors reach the step as they come ([o.ResponseCallback], [o.FailureCallback]). */
object RecognitionDataSource {
    fun <T> ResponseCallback(source: OnboardingService, onResponse: (T) -> Unit) = o.ResponseCallback(onResponse)
    fun FailureCallback(onFailure: (ApiError) -> Unit) = o.FailureCallback(onFailure)
}

/** The client that sends a recognition's call ([callApi]), with the parser's two callbacks ([o.ResponseCallback], [o.FailureCallback]). */
class RecognitionCall {
    fun <T> post(scheme: ApiConstants, path: String, body: JsonObject, handler: ResponseParser<T>, options: RequestOptions?) =
        callApi(this, scheme, path, body, handler, options)

    companion object {
        fun <T> ResponseCallback(onResponse: (T) -> Unit) = o.ResponseCallback(onResponse)
        fun FailureCallback(onFailure: (ApiError) -> Unit) = o.FailureCallback(onFailure)
        fun <T> OnResponse(onResponse: (T) -> Unit) = o.ResponseCallback(onResponse)
        fun OnFailure(onFailure: (ApiError) -> Unit) = o.FailureCallback(onFailure)
    }
}

/** A POST of [body] to the backend's [completeUrl] with the token of [authScheme], waiting as long as [options] say. */
fun <T> callApi(service: RecognitionCall, authScheme: ApiConstants, completeUrl: String, body: JsonObject, handler: ResponseParser<T>, options: RequestOptions?) =
    WrapperApiClient().request(authScheme, completeUrl, body, handler, options?.timeoutMillis)

/** The document type screen's controller is the document step. */
typealias OsDocumentTypeController = o.DocumentSelectionStep

fun OsDocumentTypeController(host: android.app.Activity, fragment: androidx.fragment.app.Fragment, container: android.view.View, viewModel: OnboardingViewModel, lifecycleOwner: androidx.lifecycle.LifecycleOwner) =
    o.DocumentSelectionStep(host as FragmentActivity, fragment, container, viewModel, lifecycleOwner)

fun o.DocumentSelectionStep.handleActivityResult(requestCode: Int, data: android.content.Intent?) = handleCaptureResult(requestCode, data)
