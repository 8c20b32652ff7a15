/*
 * Lists the session states that Gson reads from and writes to JSON, each under a serialized name
 * identical to its constant name.
 */
package o

import com.google.gson.annotations.SerializedName

/**
 * Gson yields null for a JSON string that matches none of these names; the annotations keep the
 * JSON names fixed even if a constant is renamed.
 */
enum class SessionType {
    @SerializedName(value = "DOCUMENTS_OK")
    DOCUMENTS_OK,
    @SerializedName(value = "DOCUMENTS_KO")
    DOCUMENTS_KO,
    @SerializedName(value = "DATA_KO")
    DATA_KO,
    @SerializedName(value = "DATA_OK")
    DATA_OK,
    @SerializedName(value = "SELFIE_KO")
    SELFIE_KO,
    @SerializedName(value = "SELFIE_OK")
    SELFIE_OK,
    @SerializedName(value = "IDENTITY_SCORE_KO")
    IDENTITY_SCORE_KO,
    @SerializedName(value = "HUMAN_CHECK")
    HUMAN_CHECK,
    @SerializedName(value = "COMPLETED")
    COMPLETED,
    @SerializedName(value = "REJECTED")
    REJECTED,
    @SerializedName(value = "CONTENT_EVIDENCE_KO")
    CONTENT_EVIDENCE_KO,
    @SerializedName(value = "DOSSIER_KO")
    DOSSIER_KO,
    @SerializedName(value = "DELETED")
    DELETED,
    @SerializedName(value = "ERROR")
    ERROR
}
