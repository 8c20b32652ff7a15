package app

import it.albelor.helpers.utils.Logger

/**
 * Reports an error that a caller caught and goes on from: it is logged.
 */
object ErrorReporter {
    @JvmStatic
    fun report(e: Exception) = Logger.error(e)

    @JvmStatic
    fun getInstance() = this

    /** An error under its report code, as [o.AppLogger] logs it. */
    fun report(code: String, message: String?, cause: Throwable?) = o.AppLogger.error(code, message, cause)
}
