package app

/** The card documents that the documents screen lists by kind ([type]: the document's definition id). */
enum class CardDocumentType(val type: String) {
    CARD_CONTRACT("CARD_CONTRACT"),
    IBAN_CERTIFICATION("IBAN_CERTIFICATION"),
    STATIC_MENU_FIELD("STATIC_MENU_FIELD")
}
