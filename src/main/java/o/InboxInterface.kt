package o

/** A screen that shows the inbox's unread count and refreshes it when the inbox changes. */
interface InboxInterface {
    fun menuInit()
}
