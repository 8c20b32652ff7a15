/*
 * Holds mutable survey answers with JvmField access. Every field defaults to null, false or an
 * empty tin, so an instance can be built with no arguments.
 */
package o

data class SurveyData (
    @JvmField var occupation: String? = null,
    @JvmField var incomeBracket: String? = null,
    @JvmField var dataModel: String? = null,
    @JvmField var pep: Boolean = false,
    @JvmField var fiscalResidenceUSA: Boolean = false,
    @JvmField var tin: String = "",
    @JvmField var fiscalResidenceOutOCSE: Boolean = false,
    @JvmField var OCSEData: ArrayList<OcseData>? = null
)
