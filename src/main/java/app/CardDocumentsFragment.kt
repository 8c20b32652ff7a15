package app

import android.os.Bundle
import android.view.View
import androidx.fragment.app.Fragment
import com.ixmetor.albelor.R
import it.albelor.base.controllers.LoaderController
import o.ApiConstants
import o.RequestSender
import o.ResponseParser

/**
 * The profile's card documents (PROFILE_CARD_DOCUMENTS): once the card's signed documents are loaded, their rows (CardDocumentsBinder: the
 * contract, the IBAN certification, account statements, expense summaries), or the KO view
 * (CallKoHandler) when they can't be; the signed documents button asks the presenter
 * (o.SignedDocumentsHelper, the rows' Builder) for the year and the document to open.
 */
class CardDocumentsFragment : Fragment(R.layout.profile_card_documents) {

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val presenter = Builder(requireActivity())
        view.findViewById<View>(R.id.profile_card_documents_signed).setOnClickListener { presenter.onClick(it) }
        LoaderController.showLoader()
        val cardId = UserSession.instance.cardsInfo?.getCardId() ?: ""
        RequestSender().request(
            ApiConstants.BEARER_USER_TOKEN,
            "/vertical/acme/wrapper/ncp/signedDocuments/1.0.0/$cardId",
            ResponseParser(DocumentList::class.java, { documents: DocumentList -> CardDocumentsBinder(presenter, view)(listOf(documents)) }, CallKoHandler(view)),
        )
    }
}
