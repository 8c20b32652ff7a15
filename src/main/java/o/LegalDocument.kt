package o

import java.util.Locale

enum class LegalDocument {
    WHAT_IS_IXMETOR_PAY,

    /**
     * Terms and conditions.
     */
    TERMS_AND_CONDITIONS,

    /**
     * Terms and conditions (settings).
     */
    TERMS_AND_CONDITIONS_SETTINGS,

    /**
     * Terms and conditions OBD.
     */
    TERMS_AND_CONDITIONS_OBD,

    /**
     * Acceptance 1341.
     */
    ACCETTAZIONE_1341,

    /**
     * Acceptance 1341 and 1342 OBD.
     */
    ACCETTAZIONE_1341_1342_OBD,

    /**
     * Privacy policy.
     */
    INFORMATIVA_PRIVACY,

    /**
     * Privacy policy OBD.
     */
    INFORMATIVA_PRIVACY_OBD,

    /**
     * Document OBD.
     */
    DOCUMENT_OBD,

    /**
     * Electronic signature.
     */
    ELECTRONIC_SIGNATURE,

    /**
     * Lottie library.
     */
    LIB_LOTTIE,

    /**
     * ZXING library.
     */
    LIB_ZXING,

    /**
     * Mobile Vision library.
     */
    LIB_MOBILE_VISION,

    /**
     * CropIwa library.
     */
    LIB_CROPIWA,

    /**
     * Rx Fingerprint library.
     */
    LIB_RXFINGERPRINT;

    companion object {
        /**
         * Gets the correct [LegalDocument] element code given a string.
         */
        fun fromName(name: String): LegalDocument {
            // Uppercases with a locale-neutral mapping so the enum names match on every device.
            return valueOf(name.uppercase(Locale.ROOT))
        }
    }
}
