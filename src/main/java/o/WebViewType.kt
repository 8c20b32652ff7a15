package o

/** The pages of the settings web view ([SecureWebViewFragment]), handed on by name. */
enum class WebViewType {
    WHAT_IS_IXMETOR_PAY, TERMS_AND_CONDITIONS, TERMS_AND_CONDITIONS_SETTINGS, TERMS_AND_CONDITIONS_OBD,
    ACCETTAZIONE_1341, ACCETTAZIONE_1341_1342_OBD, INFORMATIVA_PRIVACY, INFORMATIVA_PRIVACY_OBD,
    ELECTRONIC_SIGNATURE, DOCUMENT_OBD, LIB_LOTTIE, LIB_ZXING, LIB_MOBILE_VISION, LIB_CROPIWA, LIB_RXFINGERPRINT;

    companion object {
        /** The page of that name; none for a name that no page has. */
        @JvmStatic
        fun fromString(name: String): WebViewType? = values().firstOrNull { it.name == name }
    }
}
