/*
 * Forwards each received card array unchanged to the wrapped CardCallback's onCards.
 */
package o

import kotlin.jvm.internal.Lambda

class CardsHandler(private val callback: RegistrationRepository.CardCallback) : Lambda<Unit>(1), (Array<Card>) -> Unit {
    public override fun invoke(cards: Array<Card>) {
        callback.onCards(cards)
    }
}
