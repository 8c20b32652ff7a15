package app

import it.albelor.helpers.utils.Logger

/**
 * Reports an error that a caller caught and goes on from: it is logged.
 */
object ErrorReporter {
    @JvmStatic
    fun report(e: Exception) = Logger.error(e)
}
