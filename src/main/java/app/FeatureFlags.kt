package app

import o.AppConfigStore

/** The features that the app's downloaded configuration sets. */
object FeatureFlags {
    /** The "ncpConfig" object of the configuration; null when the configuration has none. */
    @JvmField
    val nCPConfig: NcpConfig? = AppConfigStore.config?.takeIf { it.isJsonObject }?.asJsonObject?.getAsJsonObject("ncpConfig")
        ?.let { NcpConfig(it.get("hasNCP")?.asBoolean == true) }
}
