/*
 * Mutable survey request with value semantics: two requests are equal and hash alike when action,
 * crsmId, sessionId and surveyData all match, nulls matching nulls.
 */
package o

class OsSurveyDataRequest {

    var action: String? = null
    var crsmId: String? = null
    var sessionId: String? = null
    var surveyData: SurveyData? = null

    /**
     * The no-argument constructor leaves all four properties null, to be set afterwards.
     */
    constructor()

    constructor(action: String, crsmId: String, sessionId: String, surveyData: SurveyData?) {
        this.action = action
        this.crsmId = crsmId
        this.sessionId = sessionId
        this.surveyData = surveyData
    }


    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is OsSurveyDataRequest) return false

        if (action != other.action) return false
        if (crsmId != other.crsmId) return false
        if (sessionId != other.sessionId) return false
        if (surveyData != other.surveyData) return false

        return true
    }

    /**
     * Folds the four hashes with multiplier 31 in declaration order, a null counting as 0, so
     * requests equal under equals get the same hash.
     */
    override fun hashCode(): Int {
        var result = action?.hashCode() ?: 0
        result = 31 * result + (crsmId?.hashCode() ?: 0)
        result = 31 * result + (sessionId?.hashCode() ?: 0)
        result = 31 * result + (surveyData?.hashCode() ?: 0)
        return result
    }

    override fun toString(): String {
        return "OSSurveyDataRequest(action=$action, crsmId=$crsmId, sessionId=$sessionId, surveyData=$surveyData)"
    }


}
