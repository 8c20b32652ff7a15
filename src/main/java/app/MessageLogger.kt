package app

/** Where [LogFacade] writes its messages. */
interface MessageLogger {
    fun debug(message: String)
    fun error(message: String)
}
