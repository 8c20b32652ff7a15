package o

/** The most payment cards a user may save. */
class CardsLimit(private val max: Int) {
    fun limit(): Int = max
}
