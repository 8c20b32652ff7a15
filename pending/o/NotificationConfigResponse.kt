package o

/**
 * Only the entry list is public; the two identifiers are private and only show in equals, hashCode
 * and toString.
 */
class NotificationConfigResponse {
    private var crmsId: String? = null
    var notificationConfigs: ArrayList<NotificationConfigEntry>? = null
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
     * A null list and a null identifier each count as 0, so a fresh instance hashes to 0.
     */
    override fun hashCode(): Int {
        var result = crmsId?.hashCode() ?: 0
        result = 31 * result + (notificationConfigs?.hashCode() ?: 0)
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
