package o

/**
 * The entries of the settings and about screens. An entry that opens a page in the settings web
 * view hands its name on as the page's [WebViewType].
 */
enum class SettingItem {
    ABOUT, TERMS_CONDITIONS, NOTIFICATION, REVIEW, TERMS_AND_CONDITIONS_SETTINGS,
    LIB_LOTTIE, LIB_CROPIWA, LIB_RXFINGERPRINT, LIB_ZXING, LIB_MOBILE_VISION
}

/** The settings screen's name for [SettingItem]. */
typealias SettingsItem = SettingItem

/** The settings links: the entries whose pages the web view shows. */
typealias SettingsLinks = SettingItem
