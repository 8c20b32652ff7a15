package o

/**
 * Only the entry list is public; the two identifiers are private and only show in equals, hashCode
 * and toString. The list is empty, never null, when the answer has none (its readers index it).
 */
class NotificationConfigResponse {
    private var crmsId: String? = null
    var notificationConfigs: ArrayList<NotificationConfigEntry> = ArrayList()
    private var msisdn: String? = null

    /**
     * The list compares element by element, so entry order matters and entries need their own
     * equals.
     */
    override fun equals(other: Any?): Boolean {
        return this === other ||
                other is NotificationConfigResponse &&
                this.crmsId == other.crmsId &&
                this.notificationConfigs == other.notificationConfigs &&
                this.msisdn == other.msisdn
    }

    /**
     * A null identifier counts as 0.
     */
    override fun hashCode(): Int {
        var result = crmsId?.hashCode() ?: 0
        result = 31 * result + notificationConfigs.hashCode()
        result = 31 * result + (msisdn?.hashCode() ?: 0)
        return result
    }

    override fun toString(): String {
        return "NotificationConfigResponse(" +
                "crmsId=$crmsId, " +
                "notificationConfigs=$notificationConfigs, " +
                "msisdn=$msisdn)"
    }


}
