/*
 * Shows inbox messages in a RecyclerView, with a fallback text when there are none. onViewCreated
 * builds a NotificationsController and copies the content of each message in the InboxRegistry
 * singleton into the controller's messages. It then attaches a new NotificationAdapter, calls load
 * and registers the controller as a registry listener. onDestroyView calls load again and
 * unregisters the controller. The list and the empty text get their visibility once, from
 * hasNotifications after that setup.
 */
package app

import android.os.Bundle
import android.view.View
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import it.albelor.notifications_section.R
import o.NotificationAdapter

class NotificationsFragment : Fragment(R.layout.fragment_notifications) {

    /**
     * This is assigned in onViewCreated, and onDestroyView relies on it having been assigned
     * there.
     */
    private lateinit var controller: NotificationsController

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        context?.let { context ->
            controller = NotificationsController(context)
        }

        requireView().findViewById<RecyclerView>(R.id.recyclerViewNotifications).layoutManager =
            LinearLayoutManager(context)

        val adapter = NotificationAdapter()
        requireView().findViewById<RecyclerView>(R.id.recyclerViewNotifications).let {
            controller.apply {
                messages.clear()
                // If no registry exists yet, one is created first, so the cast below finds an
                // instance.
                if (InboxRegistry.getInstance() == null) {
                    InboxRegistry.setInstance(InboxRegistry())
                }
                (InboxRegistry.getInstance() as InboxRegistry).messages.orEmpty().let { read ->
                    read.forEach { message ->
                        messages.add(
                            InboxMessage(
                                content = message.content
                            )
                        )
                    }
                }
                // These refresh whatever adapter the controller held before the new one is
                // assigned; while it is still null, the ?. calls do nothing.
                this.adapter?.items = messages
                this.adapter?.notifyDataSetChanged()

                // The controller and the RecyclerView share the same adapter instance.
                this.adapter = adapter
                it.adapter = adapter

                load()

                // The registry is checked again before the controller is registered as its
                // listener.
                if (InboxRegistry.getInstance() == null) {
                    InboxRegistry.setInstance(InboxRegistry())
                }
                (InboxRegistry.getInstance() as InboxRegistry).addListener(controller)

                listener = controller
            }
        }

        // Both views read hasNotifications, so exactly one of the text and the list is visible.
        requireView().findViewById<TextView>(R.id.noNotificationsText).visibility = let {
            if (!controller.hasNotifications()) {
                View.VISIBLE
            } else {
                View.GONE
            }
        }

        requireView().findViewById<RecyclerView>(R.id.recyclerViewNotifications).visibility = let {
            if (!controller.hasNotifications()) {
                View.GONE
            } else {
                View.VISIBLE
            }
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        controller.load()
        // Unregistering stops the registry from calling a controller whose view is gone; ?. skips
        // this when no registry exists.
        InboxRegistry.getInstance()?.removeListener(controller)
    }

    companion object
}
