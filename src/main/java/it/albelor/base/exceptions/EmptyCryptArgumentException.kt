/*
 * Exception whose message property returns the constructor's non-null message.
 */
package it.albelor.base.exceptions

class EmptyCryptArgumentException(message: String) : RuntimeException(message) {
    private val errorMessage: String = message

    override val message: String
        get() = errorMessage
}
