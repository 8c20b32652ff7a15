/*
 * Serializable holder pairing a card list with a position; the no-argument constructor leaves the
 * list unset and the position at zero.
 */
package o

import java.io.Serializable

open class RetrieveOptionWithPriority : Serializable {

    @JvmField
    var position = 0
    lateinit var creditCards: List<Card>

    constructor(creditCards: List<Card>, position: Int) {
        this.creditCards = creditCards
        this.position = position
    }

    constructor()
}
