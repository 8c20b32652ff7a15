package app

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

/** The recognition's answers and errors reach the step as they come. */
class RecognitionDataSource {
    class ResponseCallback<T>(source: OnboardingService, private val onResponse: (T) -> Unit) : (T) -> Unit {
        override fun invoke(response: T) = onResponse(response)
    }

    class FailureCallback(private val onFailure: (ApiError) -> Unit) : (ApiError) -> Unit {
        override fun invoke(error: ApiError) = onFailure(error)
    }
}

/** The client that sends the call ([callApi]), with the parser's two callbacks. */
class RecognitionCall {
    class ResponseCallback<T>(private val onResponse: (T) -> Unit) : (T) -> Unit {
        override fun invoke(response: T) = onResponse(response)
    }

    class FailureCallback(private val onFailure: (ApiError) -> Unit) : (ApiError) -> Unit {
        override fun invoke(error: ApiError) = onFailure(error)
    }
}

/** A POST of [body] to the backend's [completeUrl] with the token of [authScheme]. */
fun <T> callApi(service: RecognitionCall, authScheme: ApiConstants, completeUrl: String, body: JsonObject, handler: ResponseParser<T>, options: RequestOptions?) =
    WrapperApiClient().post(authScheme, completeUrl, body, handler)

/** The document type screen's controller is the document step. */
typealias OsDocumentTypeController = o.DocumentSelectionStep

fun OsDocumentTypeController(host: android.app.Activity, fragment: androidx.fragment.app.Fragment, container: android.view.View, viewModel: OnboardingViewModel, lifecycleOwner: androidx.lifecycle.LifecycleOwner) =
    o.DocumentSelectionStep(host as HostActivity, fragment, container, viewModel, lifecycleOwner)

fun o.DocumentSelectionStep.handleActivityResult(requestCode: Int, data: android.content.Intent?) = handleCaptureResult(requestCode, data)
