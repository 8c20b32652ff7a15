package o

/** A profile value sent to the push SDK as device information, under [key]. */
enum class ProfileField(val key: String) {
    NAME("name"),
    CRSM_ID("crsm_id"),
    IVR_CODE("ivr_code"),
    BIRTHPLACE("birthplace"),
    FLAG_MARKETING("flag_marketing"),
    FLAG_MARKETING_PARTNER("flag_marketing_partner"),
    FLAG_PROFILE("flag_profile"),
    FLAG_PROFILE_PARTNER("flag_profile_partner")
}

/** The push fields under the name that o/FormField.kt reads their keys from. */
typealias Flags = ProfileField
