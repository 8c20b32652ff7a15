/*
 * Holds push and SMS notification flags, both false by default, in the opposite order to
 * NotificationConfig.
 */
package o

class NotificationConfigValue {
    var NOTIFICATION_PUSH: Boolean = false
    var NOTIFICATION_SMS: Boolean = false

    override fun equals(other: Any?): Boolean {
        return this === other ||
                other is NotificationConfigValue &&
                this.NOTIFICATION_PUSH == other.NOTIFICATION_PUSH &&
                this.NOTIFICATION_SMS == other.NOTIFICATION_SMS
    }

    /**
     * Push is folded first, so only push on gives 31 here, while NotificationConfig gives 1 for
     * the same flags.
     */
    override fun hashCode(): Int {
        var result = if (NOTIFICATION_PUSH) 1 else 0
        result = 31 * result + (if (NOTIFICATION_SMS) 1 else 0)
        return result
    }

    override fun toString(): String {
        return "NotificationConfigValue(" +
                "NOTIFICATION_PUSH=$NOTIFICATION_PUSH, " +
                "NOTIFICATION_SMS=$NOTIFICATION_SMS)"
    }


}
