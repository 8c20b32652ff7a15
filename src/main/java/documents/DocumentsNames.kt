package documents

import android.app.Activity
import android.content.Context
import app.openList
import it.albelor.helpers.utils.DateUtils
import java.util.Calendar

// The documents' download (DocumentDaySelectedListener) and its callbacks under the names that
// they use.
typealias CardDocumentsPresenter = o.SignedDocumentsHelper
typealias CardDocument = o.DocumentData
typealias ApiError = o.ErrorResponse
typealias CardDocumentService = o.RequestSender
typealias AuthType = o.ApiConstants
typealias ResponseCallback<T> = o.ResponseParser<T>
typealias PdfResponse = o.PdfDownload
typealias RequestTracker = o.AnalyticsManager
typealias RequestKeys = app.AnalyticsEvent
typealias Values = app.AnalyticsParam

/** The answer of the document call: where its file is. */
class UrlResponse(val url: String? = null)

fun <T> o.RequestSender.sendRequest(scheme: o.ApiConstants, path: String, body: com.google.gson.JsonObject?, handler: o.ResponseParser<T>, options: o.RequestOptions = o.RequestOptions()) =
    request(scheme, path, body, handler, options)

fun RequestOptions(retryCount: Int, timeout: Int) = o.RequestOptions(false, retryCount, timeout)

val o.AnalyticsManager.requests: o.FirebaseTracker get() = reporter

fun o.FirebaseTracker.execute(event: Any, params: Any?) = send(event, params)

object RequestBuilder {
    /** An analytics event's parameters from [param]. */
    @JvmStatic
    fun toBody(param: Pair<String, String>): HashMap<String, String> = hashMapOf(param)
}

object DateHelper {
    /** The day of the month of a yyyy-MM-dd date, 0 when it doesn't read as one. */
    @JvmStatic
    fun getDayOfMonth(date: String): Int = DateUtils.parseDate(date, "yyyy-MM-dd")?.get(Calendar.DAY_OF_MONTH) ?: 0
}

val CardDocumentsPresenter.activity: Activity get() = context as Activity
val CardDocumentsPresenter.uriFactory: app.PdfUriProvider get() = mediaFormat

fun app.PdfUriProvider.buildUri(context: Context, pdf: PdfResponse) = createUri(context, pdf)

fun CardDocumentsPresenter.showError(error: ApiError) = o.SignedDocumentsHelper.showError(this, error)

fun CardDocumentsPresenter.showItems(documents: List<CardDocument>, type: String) = openList(documents, type)
