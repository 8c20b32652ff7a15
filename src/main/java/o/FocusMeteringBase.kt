package o

import android.content.Context
import com.google.gson.Gson
import com.google.gson.JsonElement

/**
 * The version check's base of o/ContextMeteringControl.kt: it keeps the host context, the SDK
 * configuration, the listener and the version config, and parses the check's reply.
 */
abstract class FocusMeteringBase {
    var hostContext: Context? = null
    var callback: VersionService.Listener? = null
    var configuration: SdkConfiguration? = null
        private set
    private var versionConfig: DefaultVersionConfig? = null

    fun applyConfiguration(configuration: SdkConfiguration) {
        this.configuration = configuration
    }

    fun parseJson(json: JsonElement): ParsedResponse = Gson().fromJson(json, ParsedResponse::class.java)

    fun getVersionConfig(): DefaultVersionConfig? = versionConfig

    fun setVersionConfig(config: DefaultVersionConfig?) {
        versionConfig = config
    }

    /** Lets go of the context and the listener. */
    fun release() {
        hostContext = null
        callback = null
    }
}

/** The SDK configuration that o/ContextMeteringControl.kt hands its base. */
class SdkConfiguration

/** The version check service; its listener is told of the check's outcome. */
class VersionService {
    interface Listener
}

/** The version check's parsed reply. */
class ParsedResponse

/** The version config installed when none is set. */
class DefaultVersionConfig

/** The platform that the version check names. */
enum class Platform { Android }
