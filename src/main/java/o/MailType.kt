package o

/** What an e-mail written from the app is about; its name travels as a route parameter. */
enum class MailType {
    CARD_DOCUMENTS,
    ALBELOR_POINTS,
    ASSISTANCE,
}
