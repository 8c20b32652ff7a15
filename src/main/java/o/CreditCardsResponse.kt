package o

/** The cards of the user (`/wrapper/cards/1.0.0/{userId}`). */
class CreditCardsResponse(val children: List<CreditCard>? = null)
