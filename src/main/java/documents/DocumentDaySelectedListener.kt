/*
 * Opens the PDF of the card document whose storage day matches the selected day number. It takes
 * the first matching document from the list and shows the loader. It then requests that document's
 * url, downloads the PDF at that url, and hands it to a viewer app through an ACTION_VIEW intent.
 * Once the url comes back, it also sends a tracking request keyed by the document type. Errors
 * from either request go to the presenter's showError.
 */
package documents

import o.DialogStyle
import android.content.ActivityNotFoundException
import android.content.Intent
import com.google.gson.JsonObject
import it.albelor.base.controllers.LoaderController
import it.albelor.base.controllers.LoaderController.Companion.HideLoader
import it.albelor.base.controllers.LoaderController.Companion.ShowLoader
import it.albelor.helpers.utils.DateUtils
import it.albelor.helpers.utils.Logger
import it.albelor.profile.R

internal class DocumentDaySelectedListener(
  private val builder: CardDocumentsPresenter,
  private val list: List<CardDocument>,
  private val type: String,
) : (Int) -> Unit {

  override fun invoke(call: Int) {

    // Only the first document whose storage date gives this day number is used; if none matches,
    // nothing happens and no loader is shown.
    val documentToOpen = list.firstOrNull {
      DateHelper.getDayOfMonth(it.storageDate) == call
    }
    documentToOpen?.let {
      val end = DateUtils.getDocumentFormatDate(it.storageDate)
      val endYear = DateUtils.getDocumentFormatDate(it.date)
      val cardReport = it.toReport(endYear, end)
      val loaderActivity = LoaderController.currentActivity()
      // With no current activity the loader is skipped and an error is logged, but both requests
      // still go ahead.
      loaderActivity?.runOnUiThread(
      ShowLoader(loaderActivity)) ?: run {
        Logger.error("Initialize loader calling initLoader() function in app's activity creation")
      }
      // Asks for the document's url first, then downloads the PDF at that url and opens it
      CardDocumentService().sendRequest(
         AuthType.BEARER_USER_TOKEN,
         "/vertical/acme/wrapper/ncp/document/1.0.0/",
         cardReport.toJson(), ResponseCallback(UrlResponse::class.java, null, { responseDoc ->
           val endUrl = responseDoc.url
           // This second request starts only after the first has returned a url, which goes in its
           // body under "url".
           CardDocumentService().sendRequest(
              AuthType.BEARER_USER_TOKEN,
              "/vertical/acme/wrapper/ncp/download/1.0.0/",
              JsonObject().apply {
                this.addProperty("url", endUrl)
              }, ResponseCallback(PdfResponse::class.java, null, { pdf ->
                loaderActivity?.runOnUiThread(HideLoader)
                try {
                  this.builder.activity.startActivity(Intent(Intent.ACTION_VIEW).apply {
                        setDataAndType(this@DocumentDaySelectedListener.builder.uriFactory.buildUri(
                                this@DocumentDaySelectedListener.builder.activity, pdf),
                            "application/pdf")
                    // setFlags replaces every flag set before it, so the read-permission flag must
                    // be added after it or it would be lost.
                    setFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                    addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)})
                } catch (notFound: ActivityNotFoundException) {
                  // When no installed app can show a PDF, the user gets a dialog instead of the
                  // viewer.
                  this.builder.showDialog(
                      this.builder.activity.getString(R.string.bottom_info_dark_alert_title),
                      this.builder.activity.getString(R.string.no_apps_found_for_action_message),
                      DialogStyle.NONE)
                } }, { error ->
                  error?.let { this.builder.showError(it) }
            }))

          // This runs right after the download request is sent, not after it finishes;
          // "account_statement" is tracked as "account_balance", and any other type sends nothing.
          when (this.type) {
            "expenses" -> {
              RequestTracker.instance.requests.execute(RequestKeys.CARD_DOCUMENT_REQUEST, 
                  RequestBuilder.toBody(Pair(Values.VALUE.toString(), "expenses")))
            }
            "account_statement" -> {
              RequestTracker.instance.requests.execute(RequestKeys.CARD_DOCUMENT_REQUEST,
                  RequestBuilder.toBody(Pair(Values.VALUE.toString(),
                      "account_balance")))
            }
          }
        },
         { error ->
          error?.let { this.builder.showError(it) } }),
         RequestOptions(retryCount = 0, timeout = 60000))
    }
  }
}
