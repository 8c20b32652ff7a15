package app

import it.albelor.helpers.utils.Logger

/** [LogFacade]'s logger: the app's log ([Logger]). */
class DefaultMessageLogger : MessageLogger {
    override fun debug(message: String) = Logger.debug(message)

    override fun error(message: String) = Logger.error(message)
}
