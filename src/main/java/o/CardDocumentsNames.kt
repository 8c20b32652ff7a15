package o

import app.PdfUriProvider
import app.openList
import it.albelor.helpers.utils.DateUtils

// The card documents screen's presenter, o.SignedDocumentsHelper, and its parts under the names
// that the documents' files give them (app.Builder, documents.CardDocumentsPresenter).

/** A stored card document (a signed contract, an account statement, an expense summary). */
typealias Document = DocumentData
typealias DocumentItem = DocumentEntry
typealias DocumentMenuEntry = DocumentEntry
/** The signed documents' list (o/CardReportResult.kt) under the names of the presenter and its callbacks (o/DocumentsForwarder.kt, o/DocumentsCallback.kt). */
typealias SignedDocumentsResponse = CardReportResult
typealias DocumentReportResult = CardReportResult
typealias DocumentsResponse = CardReportResult
typealias ReportDocument = DocumentData
typealias ApiResponseHandler<T> = ResponseParser<T>
/** The presenter's PDF file maker. */
typealias PerformanceMode = PdfUriProvider

/** The card document rows' actions: the contract is sent by e-mail, the reports are asked for. */
enum class CardDocumentAction { SEND_MAIL, ACCOUNT_STATEMENT, EXPENSE_SUMMARY }

/** The user's cards, as the documents read them. */
val UserSession.cardData: app.CardList? get() = cardsInfo

fun app.CardList.currentCard(): app.Card? = getCurrentCard()
fun app.CardList.cardDetails(): app.Card? = getCurrentCard()
fun app.CardList.currentCardId(): String? = getCardId()

/** The presenter's REST client (imported there as ApiService, a name the build gives retrofit's interface). */
fun <T> RequestSender.executeRequest(scheme: ApiConstants, path: String, handler: ResponseParser<T>) = request(scheme, path, handler)

/** The signed documents of the year chosen, to choose one of them from. */
fun SignedDocumentsHelper.Companion.requestSignedDocument(builder: SignedDocumentsHelper, documents: List<Document>, requesterType: String, year: Int) =
    builder.openList(documents.filter { DateUtils.yearOf(it.storageDate) == year }, requesterType)
