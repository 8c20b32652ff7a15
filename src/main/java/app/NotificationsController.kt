package app

import android.content.Context
import com.ad4screen.sdk.inbox.Message
import o.NotificationAdapter
import java.util.Date

/** The inbox tab's controller: the inbox's messages as the list shows them, kept up with the inbox. */
class NotificationsController(val context: Context) : InboxRegistry.Listener {
    val messages: MutableList<InboxMessage> = ArrayList()
    var adapter: NotificationAdapter? = null
    var listener: InboxRegistry.Listener? = null

    /** Reads the inbox's messages again into the list. */
    fun load() {
        messages.clear()
        InboxRegistry.getInstance()?.messages.orEmpty().forEach {
            messages.add(InboxMessage(content = it.content, date = it.date ?: Date(), isRead = it.read, message = it))
        }
        adapter?.items = messages
        adapter?.notifyDataSetChanged()
    }

    fun hasNotifications(): Boolean = messages.isNotEmpty()

    override fun onInboxChanged() = load()
}

/** A message of the inbox list: its text, date and read state, and the push's message. */
data class InboxMessage(val content: String?, val date: Date = Date(), val isRead: Boolean = false, val message: Message? = null) {
    val description: String? get() = content
}

/**
 * The push inbox: the messages that the pushes received carry (the push SDK's [Message]), newest
 * first, and the screens that follow it.
 */
class InboxRegistry {
    var messages: List<Message>? = null
        private set
    private val listeners = LinkedHashSet<Listener>()

    interface Listener {
        fun onInboxChanged()
    }

    fun addListener(listener: Listener) {
        listeners.add(listener)
    }

    fun removeListener(listener: Listener) {
        listeners.remove(listener)
    }

    fun add(message: Message) {
        messages = listOf(message) + messages.orEmpty()
        listeners.toList().forEach { it.onInboxChanged() }
    }

    companion object {
        private var instance: InboxRegistry? = null

        @JvmStatic
        fun getInstance(): InboxRegistry? = instance

        @JvmStatic
        fun setInstance(registry: InboxRegistry) {
            instance = registry
        }
    }
}

/** A push message's text as the inbox list shows it. */
val Message.content: String? get() = body ?: subject
