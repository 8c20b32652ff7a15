/*
 * Shows a list of addresses as radio buttons in a RecyclerView. Selection lives in each
 * SelectableAddress's selected flag: binding copies the flag to the button, and a click clears
 * every flag, sets the clicked one and redraws the list. Before their normal work, both
 * view-holder callbacks fetch a snapshot for their int argument and log an event when its two ids
 * differ.
 */
package o

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.RadioButton
import androidx.recyclerview.widget.RecyclerView
import it.albelor.base.R

/**
 * The list passed in is stored as is, so the click listener changes the selected flags on the
 * caller's own elements.
 */
class AddressAdapter(private val addresses: List<SelectableAddress>) :
    RecyclerView.Adapter<AddressAdapter.AddressViewHolder>() {
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): AddressViewHolder {

        // Report when the two ids of the snapshot differ
        val snapshot = CaptureManagementDispatcher.getNativeStackTrace(viewType, 0)
        val metadataId = snapshot.metadataId()
        val itemId = snapshot.itemId()
        if (itemId != metadataId) {
            // Collects six snapshot strings, in this fixed order, to log along with the two ids.
            val payload = mutableListOf<String>()
            payload.add(snapshot.svelte())
            payload.add(snapshot.distanceTo())
            payload.add(snapshot.think())
            payload.add(snapshot.isOmnidirectional())
            payload.add(snapshot.armsAdapter())
            payload.add(snapshot.isVolatile())
            val eventPayload =
                EventPayload(
                    itemId,
                    metadataId,
                    1,
                    payload
                )
            // The second argument moves the upper 32 bits of code down and sets bit 32, so a code
            // of 5 shl 32 gives 4294967296 + 5 = 4294967301.
            EventLogger.get()
                .log(
                    1084946294,
                    (eventPayload.code shr 32) or (1L shl 32),
                    eventPayload.payload,
                    null
                )
        }
        // attachToRoot is false because the RecyclerView adds the row itself, and the parent only
        // supplies the layout params.
        val view = LayoutInflater.from(parent.context)
            .inflate(R.layout.cell_address_recycler_view, parent, false)
        return AddressViewHolder(view)
    }

    override fun onBindViewHolder(holder: AddressViewHolder, position: Int) {

        // Report when the two ids of the snapshot differ
        val snapshot = CaptureManagementDispatcher.getNativeStackTrace(position, 0)
        val metadataId = snapshot.metadataId()
        val itemId = snapshot.itemId()
        if (itemId != metadataId) {
            val payload = mutableListOf<String>()
            payload.add(snapshot.svelte())
            payload.add(snapshot.distanceTo())
            payload.add(snapshot.think())
            payload.add(snapshot.isOmnidirectional())
            payload.add(snapshot.armsAdapter())
            payload.add(snapshot.isVolatile())
            val eventPayload =
                EventPayload(
                    itemId,
                    metadataId,
                    1,
                    payload
                )
            EventLogger.get()
                .log(
                    275374963,
                    (eventPayload.code shr 32) or (1L shl 32),
                    eventPayload.payload,
                    null
                )
        }
        val address = addresses[position]
        holder.radioButton.isChecked = address.selected
        holder.radioButton.text = address.address
        // A new listener on each bind ties the click to the address now shown, replacing the
        // previous row's listener on a recycled holder.
        holder.radioButton.setOnClickListener(SelectClickListener(this, address))

    }

    override fun getItemCount(): Int {
        return addresses.size
    }

    class AddressViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        val radioButton: RadioButton = view.findViewById(R.id.radio_selector)
    }

    class SelectClickListener(
        private val adapter: AddressAdapter,
        private val address: SelectableAddress
    ) :
        View.OnClickListener {

        override fun onClick(view: View?) {
            // All flags are cleared before one is set, so the clicked address ends up as the only
            // selected one, even if several started selected.
            adapter.addresses.forEach { it.selected = false }
            address.selected = true
            // Redraws every row so the other buttons show their cleared flag, or the old choice
            // would stay checked on screen.
            adapter.notifyDataSetChanged()
        }
    }
}
