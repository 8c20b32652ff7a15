/*
 * Maps each listed TermsType ordinal to a case number from 1 to 15, following the order of the
 * assignments below.
 */
package o

// Ordinal lookup table used when switching over TermsType.
object CameraSwitchMaps {
    @JvmField
    val termsTypeMap: IntArray = IntArray(TermsType.values().size).also {
        it[TermsType.WHAT_IS_IXMETOR_PAY.ordinal] = 1
        it[TermsType.TERMS_AND_CONDITIONS.ordinal] = 2
        it[TermsType.TERMS_AND_CONDITIONS_SETTINGS.ordinal] = 3
        it[TermsType.TERMS_AND_CONDITIONS_OBD.ordinal] = 4
        it[TermsType.ACCETTAZIONE_1341.ordinal] = 5
        it[TermsType.ACCETTAZIONE_1341_1342_OBD.ordinal] = 6
        it[TermsType.INFORMATIVA_PRIVACY.ordinal] = 7
        it[TermsType.INFORMATIVA_PRIVACY_OBD.ordinal] = 8
        it[TermsType.ELECTRONIC_SIGNATURE.ordinal] = 9
        it[TermsType.DOCUMENT_OBD.ordinal] = 10
        it[TermsType.LIB_LOTTIE.ordinal] = 11
        it[TermsType.LIB_ZXING.ordinal] = 12
        it[TermsType.LIB_MOBILE_VISION.ordinal] = 13
        it[TermsType.LIB_CROPIWA.ordinal] = 14
        it[TermsType.LIB_RXFINGERPRINT.ordinal] = 15
    }
}
