package o

import java.io.Serializable

/**
 * Answer of the start-up service (/wrapper/startup): the app's status (update, maintenance ...),
 * the content of the status screen, the error of a failed start and the default values.
 */
class StartUpResponse : Serializable {
    @JvmField var status: StatusCode? = null
    @JvmField var errorType: ErrorType? = null
    @JvmField var error: StartUpError? = null
    @JvmField var content: StartUpContent? = null
    @JvmField var startUpDefaultValues: List<StartUpDefaultValue>? = null
}
