/*
 * Holds two notification flags, SMS and push, which both default to false.
 */
package o

class NotificationConfig(
    internal var NOTIFICATION_SMS: Boolean = false,
    internal var NOTIFICATION_PUSH: Boolean = false
) {

    override fun equals(other: Any?): Boolean {
        return this === other ||
                other is NotificationConfig &&
                this.NOTIFICATION_SMS == other.NOTIFICATION_SMS &&
                this.NOTIFICATION_PUSH == other.NOTIFICATION_PUSH
    }

    /**
     * SMS is folded first. SMS on and push off gives 31, both on gives 32, and only push on gives
     * 1.
     */
    override fun hashCode(): Int {
        var result = if (NOTIFICATION_SMS) 1 else 0
        result = 31 * result + (if (NOTIFICATION_PUSH) 1 else 0)
        return result
    }

    override fun toString(): String {
        return "NotificationConfig(" +
                "NOTIFICATION_SMS=$NOTIFICATION_SMS, " +
                "NOTIFICATION_PUSH=$NOTIFICATION_PUSH)"
    }

}
