/*
 * Gives each form field a label key; the four flag entries reuse the keys of the matching Flags
 * entries.
 */
package o

enum class FormField(val label: String) {
    NAME("Nome"),
    CRSM_ID("crsmId"),
    IVR_CODE("ivr_code"),
    BIRTHPLACE("Comune"),
    FLAG_MARKETING(Flags.FLAG_MARKETING.key),
    FLAG_MARKETING_PARTNER(Flags.FLAG_MARKETING_PARTNER.key),
    FLAG_PROFILE(Flags.FLAG_PROFILE.key),
    FLAG_PROFILE_PARTNER(Flags.FLAG_PROFILE_PARTNER.key)
}
