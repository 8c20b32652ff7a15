package app

import o.ApiConstants
import o.RequestSender
import o.ResponseParser

/**
 * The card's reports of one kind (account statements, expense summaries: their type, model and
 * code): their list, from the backend, for the user to choose one to open.
 */
class AccountStatementFlow {

    fun requestDocument(type: String, modelCode: String, documentCode: String, onSuccess: (List<AccountPdfDTO>) -> Unit, onError: (o.ErrorResponse?) -> Unit) {
        val body = o.CardReportPayload(type, modelCode, documentCode).toJsonObject()
        val cardId = UserSession.instance.cardsInfo?.getCardId() ?: ""
        // Not named in the code: the card's documents of that model and code.
        RequestSender().request(
            ApiConstants.BEARER_USER_TOKEN,
            "/vertical/acme/wrapper/ncp/reports/1.0.0/$cardId",
            body,
            ResponseParser(DocumentList::class.java, { list: DocumentList -> onSuccess(list.documents) }, onError),
        )
    }
}
