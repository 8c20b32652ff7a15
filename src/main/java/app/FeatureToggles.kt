package app

import o.AppConfigStore

/** The switch of the NCP login in the app's configuration ("ncpLoginEnabled"), off when it isn't there. */
object FeatureToggles {
    @JvmField
    val isEnabled: Boolean = AppConfigStore.config?.takeIf { it.isJsonObject }?.asJsonObject?.get("ncpLoginEnabled")?.asBoolean == true
}
