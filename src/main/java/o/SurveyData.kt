package o

/**
 * Mutable survey answers; tin defaults to an empty string and flags default to false.
 */
data class SurveyData (
    var occupation: String? = null,
    var incomeBracket: String? = null,
    var dataModel: String? = null,
    var pep: Boolean = false,
    var fiscalResidenceUSA: Boolean = false,
    var tin: String = "",
    var fiscalResidenceOutOCSE: Boolean = false,
    var OCSEData: ArrayList<OcseData>? = null
)
