/*
 * Callbacks for card taps, per-position errors and API error results.
 */
package o

interface CardClickListener {
    fun onCardClick(card: Card, position: Int)
    fun onError(position: Int)
    fun onResult(result: ApiError)
}
