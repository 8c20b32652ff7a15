package o

/**
 * Nomi predefiniti per i parametri di un evento
 */
enum class EventParameterName (private val paramName: String) {
    REVENUE("af_revenue"), CURRENCY("af_currency"), CONTENT_TYPE("af_content_type");

    /**
     * Returns the event parameter name, so REVENUE.toString() gives "af_revenue".
     */
    override fun toString(): String {
        return paramName
    }
}
