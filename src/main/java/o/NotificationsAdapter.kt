/*
 * Shows inbox messages as card rows in a RecyclerView, styling each row as read or unread and
 * choosing its dividers by position. The caller assigns the whole list to items, and the adapter
 * never notifies changes itself. A tap copies the message's custom data into Intent extras and
 * passes the Intent to the hosting BaseActivity, marking the message read.
 */
package o

import android.content.Intent
import android.os.Build
import com.ixmetor.albelor.base.BaseActivity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import it.albelor.notifications_section.R

import java.text.SimpleDateFormat
import androidx.cardview.widget.CardView
import androidx.recyclerview.widget.RecyclerView

/** The inbox list's adapter, under the name its screen (NotificationsFragment) uses. */
typealias NotificationItem = app.InboxMessage

class NotificationAdapter : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    /**
     * Pattern without a locale uses the default one and prints zero-padded day/month/year; shared
     * across rows and used only from onBindViewHolder.
     */
    private val dateFormat = SimpleDateFormat("dd/MM/yyyy")
    /**
     * Assigning a new list does not redraw rows; a notify call must follow.
     */
    var items: List<NotificationItem> = emptyList()

    override fun getItemCount(): Int {
        return items.size
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val view = LayoutInflater.from(parent.context)
            .inflate(R.layout.recycler_view_row_item_notification, parent, false)
        return NotificationViewHolder(view)
    }

    override fun onBindViewHolder(
        holder: RecyclerView.ViewHolder,
        position: Int
    ) {

        // The cast holds because onCreateViewHolder only returns NotificationViewHolder; any other
        // holder would throw ClassCastException.
        val viewHolder = holder as NotificationViewHolder
        val item = items[position]
        // With three rows, row 0 hides divider1, row 2 hides divider2, and row 1 shows both. A
        // single row matches the first branch, so it keeps divider2. Each branch sets both
        // dividers because recycled holders keep old visibility.
        if (position == 0) {
            viewHolder.divider1.visibility = View.GONE
            viewHolder.divider2.visibility = View.VISIBLE
        } else if (position == itemCount - 1) {
            viewHolder.divider1.visibility = View.VISIBLE
            viewHolder.divider2.visibility = View.GONE
        } else {
            viewHolder.divider2.visibility = View.VISIBLE
            viewHolder.divider1.visibility = View.VISIBLE
        }
        // a row opens its push's landing, as the push's notification does, and is read
        viewHolder.itemView.setOnClickListener { row ->
            item.message?.let { message ->
                val intent = Intent().apply { message.customData?.forEach { (key, value) -> putExtra(key, value) } }
                // When the context is not a BaseActivity, this is null: the message is still
                // marked read, but no Intent is handled.
                val activity = row.context as? BaseActivity
                // the SDK learns of the opened push as from its notification (BaseActivity.onNewIntent): one read less
                if (!message.read && activity != null) Pusher.getInstance().handleActivityIntent(activity, intent)
                // Styling below reads item.isRead, and the click does not rebind the row, so its
                // look changes only on the next bind.
                message.read = true
                activity?.handleIntent(intent)
            }
        }
        viewHolder.description.setText(item.description)
        viewHolder.date.setText(dateFormat.format(item.date))
        // Both branches set every state-dependent view so recycled rows never keep a previous
        // row's style.
        if (item.isRead) {
            // The single-argument setTextAppearance exists from API 23; older versions need the
            // overload that takes a Context.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                viewHolder.description.setTextAppearance(R.style.Text_style_Regular_body_small_grey_33)
            } else {
                viewHolder.description.setTextAppearance(
                    viewHolder.description.context,
                    R.style.Text_style_Regular_body_small_grey_33
                )
            }
            viewHolder.viewGrey.visibility = View.VISIBLE
            viewHolder.viewRed.visibility = View.GONE
            viewHolder.cardView.cardElevation = 0f
        } else {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                viewHolder.description.setTextAppearance(R.style.Text_style_Regular_body_medium_grey_33)
            } else {
                viewHolder.description.setTextAppearance(
                    viewHolder.description.context,
                    R.style.Text_style_Regular_body_medium_grey_33
                )
            }
            // Unread cards are raised to elevation 24, read cards sit flat at 0.
            viewHolder.cardView.cardElevation = 24f
            viewHolder.viewGrey.visibility = View.GONE
            viewHolder.viewRed.visibility = View.VISIBLE
        }
    }

    /**
     * Finds the row's views once when the holder is created, so binding does not repeat
     * findViewById.
     */
    class NotificationViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        internal val date: TextView = itemView.findViewById(R.id.notification_date)
        internal val description: TextView = itemView.findViewById(R.id.notification_description)
        internal val cardView: CardView = itemView.findViewById(R.id.cardView)
        internal val divider1: View = itemView.findViewById(R.id.divider1)
        internal val divider2: View = itemView.findViewById(R.id.divider2)
        internal val viewRed: View = itemView.findViewById(R.id.viewRed)
        internal val viewGrey: View = itemView.findViewById(R.id.viewGrey)
    }

}
