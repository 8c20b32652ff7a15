/*
 * Once the card's documents arrive, hides the error view and fills the documents RecyclerView with
 * a fixed head of items followed by the received ones. The head is the card contract, then an IBAN
 * certification only when the session's current card has NCP active status, then account statement
 * and expense summary entries whose enabled flag comes from Builder. The adapter's click handler
 * sends send-mail items to the card documents screen with the document stored in the view model.
 * The two report actions start AccountStatementFlow requests with their own success and failure
 * handlers. Finally it sets a vertical layout manager and hides the loader.
 */
package app

import android.app.Activity
import android.os.Bundle
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import it.albelor.base.controllers.LoaderController
import it.albelor.profile.R
import java.io.Serializable
import app.ContractStatus as CardStatus
import o.cardData
import o.currentCard

internal class CardDocumentsBinder(private val builder: Builder, private val rootView: View) : (List<DocumentList>) -> Unit {

    override fun invoke(cardDocuments: List<DocumentList>) {
        // Hide error screen
        rootView.findViewById<View?>(R.id.profile_card_call_ko_view)?.visibility = View.GONE

        // The list build and adapter setup run only when the recycler is found.
        rootView.findViewById<RecyclerView?>(R.id.profile_card_documents_recycler)?.apply {
            // Insertion order is display order: the fixed entries come first, then whatever
            // Builder.addDocuments adds.
            val cardDocumentsList = mutableListOf<DocumentItem>()

            // Add card contract
            cardDocumentsList.add(
                DocumentItem(
                    documentType = CardDocumentType.CARD_CONTRACT,
                    title = builder.context.getString(R.string.CardContractField)
                )
            )

            // Add IBAN certification when the current card is NCP active
            val cardStatus = UserSession.instance.cardData?.currentCard()?.cardStatus
            // The status is converted with toInt before it is compared with the enum value. With
            // no session card, no card data or no status, the IBAN item is left out, giving three
            // fixed items instead of four.
            if (cardStatus != null && cardStatus.toInt() == CardStatus.NCP_ACTIVE.value) {
                cardDocumentsList.add(
                    DocumentItem(
                        documentType = CardDocumentType.IBAN_CERTIFICATION,
                        title = builder.context.getString(R.string.ibanCertificationField)
                    )
                )
            }

            // These two items carry an action instead of a document type, and the click handler
            // switches on that action.
            cardDocumentsList.add(
                DocumentItem(
                    actionEnabled = Builder.isActionEnabled(),
                    cardDocumentAction = CardDocumentAction.ACCOUNT_STATEMENT,
                    title = builder.context.getString(R.string.accountStatementField)
                )
            )
            cardDocumentsList.add(
                DocumentItem(
                    actionEnabled = Builder.isActionEnabled(),
                    cardDocumentAction = CardDocumentAction.EXPENSE_SUMMARY,
                    title = builder.context.getString(R.string.expenseSummaryField)
                )
            )

            // Received documents are handed over only after the fixed entries are in place.
            Builder.addDocuments(cardDocuments, cardDocumentsList)

            // The item is nullable, so a null item, or one with no action or any other action,
            // falls into else and does nothing.
            adapter = DocumentAdapter(cardDocumentsList) { cardDocumentItem: DocumentItem? ->
                when (cardDocumentItem?.cardDocumentAction) {
                    CardDocumentAction.SEND_MAIL -> {
                        // builder.context must be a BaseActivity here and an Activity below, or
                        // the casts throw.
                        val viewModel = ProfileNavigator.getViewModel(builder.context as BaseActivity)
                        val bundle = Bundle()
                        bundle.putSerializable("emailData", cardDocumentItem.document as Serializable?)
                        // The bundle is placed in the shared view model's sendMailData before
                        // navigation starts.
                        viewModel.sendMailData.value = bundle
                        ScreenNavigator.navigate(
                            ProfileRoutes.forContext(builder.context),
                            ActivityHost(builder.context as Activity),
                            ProfileScreen.CARD_DOCUMENTS.name,
                            null
                        )
                    }
                    CardDocumentAction.ACCOUNT_STATEMENT -> {
                        // AccountStatementSuccessHandler hides this loader on success, and each
                        // click builds a new flow and a new handler pair.
                        LoaderController.showLoader()
                        val responseSuccess = AccountStatementSuccessHandler(builder)
                        val responseFailure = AccountStatementFailureHandler(builder)
                        AccountStatementFlow().requestDocument(
                            AccountDocumentType.TYPE_ACCOUNT_STATEMENT.type,
                            ReportModel.MODEL_ACCOUNT_STATEMENT.type,
                            ApiCode.CODE_ACCOUNT_STATEMENT.type,
                            responseSuccess,
                            responseFailure
                        )
                    }
                    // This follows the same request path as the statement and differs only in its
                    // type, model and API code and in its handlers.
                    CardDocumentAction.EXPENSE_SUMMARY -> {
                        LoaderController.showLoader()
                        val responseSuccess = ExpenseSummarySuccessHandler(builder)
                        val responseFailure = ExpenseSummaryFailureHandler(builder)
                        AccountStatementFlow().requestDocument(
                            AccountDocumentType.TYPE_EXPENSE_SUMMARY.type,
                            ReportModel.MODEL_EXPENSE_SUMMARY.type,
                            ApiCode.CODE_EXPENSE_SUMMARY.type,
                            responseSuccess,
                            responseFailure
                        )
                    }
                    else -> {}
                }
            }
        }
        // This lookup is non-null. The vertical layout manager is set after the adapter, and the
        // loader is hidden once the list setup finishes.
        rootView.findViewById<RecyclerView>(R.id.profile_card_documents_recycler).apply {
            layoutManager = LinearLayoutManager(builder.context, RecyclerView.VERTICAL, false)
            LoaderController.hideLoader()
        }
    }
}
