package o

/**
 * The notification inbox of the app: the number of unread notifications, and the screens that show
 * it, told when it changes.
 */
class IxmetorInbox {
    var unread: Int = 0
        set(value) {
            field = value
            listeners.forEach { it.menuInit() }
        }

    val listeners = LinkedHashSet<InboxInterface>()

    companion object {
        @JvmStatic
        var instance: IxmetorInbox? = null
    }
}
