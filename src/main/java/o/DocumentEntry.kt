/*
 * Mutable menu entry for a document; by default it is disabled, is a static menu field, sends mail
 * and has an empty name.
 */
package o

import app.CardDocumentType as DocumentType

class DocumentEntry(
    var document: Document? = null,
    var docType: DocumentType? = DocumentType.STATIC_MENU_FIELD,
    var enabled: Boolean = false,
    var cardDocumentAction: CardDocumentAction? = CardDocumentAction.SEND_MAIL,
    var documentMenuEntryName: String = ""
)
