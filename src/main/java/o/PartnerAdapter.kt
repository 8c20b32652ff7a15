/*
 * Lists partners grouped under header rows in a RecyclerView, showing only the subset that
 * updateVisibleItems computes from dataset. Callers fill dataset and then call updateVisibleItems,
 * which drops hidden entries, drops "ricevitoria" partners unless Bluetooth is supported, removes
 * headers left with no partners and refreshes the list. Binding, view types and the sticky-header
 * callbacks all read visibleItems. Row taps and pay taps reach partnerClickListener through
 * listener objects, and findHeaderPosition also restyles the header labels held by
 * HeaderTextStyler.receiver unless isScrolling is set.
 */
package o

import android.Manifest
import android.content.Context
import android.content.pm.PackageManager
import android.graphics.Paint
import android.graphics.Typeface
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.bumptech.glide.load.engine.DiskCacheStrategy
import it.albelor.transactions.R
import java.util.Locale

internal class PartnerAdapter(

    val partnerClickListener: PartnerClickListener

) : RecyclerView.Adapter<PartnerAdapter.PartnerViewHolder>(), HeaderTextStyler.StickyHeaderCallbacks, PartnerAdapterContract {
    /**
     * Assigned only in onCreateViewHolder, so binding and findHeaderPosition need a view holder to
     * have been created first; reading it earlier throws because it is lateinit.
     */
    private lateinit var context: Context
    /**
     * While true, findHeaderPosition leaves the header label styles alone; in this class only
     * onScrollIdle sets it back to false.
     */
    var isScrolling = false

    inner class HeaderViewHolder(itemView: View) : PartnerViewHolder(itemView) {
        val paymentLabel: TextView = itemView.findViewById(R.id.header_payment_label)
    }

    inner class PartnerRowViewHolder(itemView: View) : PartnerViewHolder(itemView) {
        val name: TextView = itemView.findViewById(R.id.item_partner_name)
        val pay: TextView = itemView.findViewById(R.id.item_partner_pay)
        val logo: ImageView = itemView.findViewById(R.id.item_partner_logo)
        val constraint : ConstraintLayout = itemView.findViewById(R.id.item_partner_constraint)
    }

    abstract inner class PartnerViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView)

    /**
     * Holds every item, hidden ones and headers included; changes to it appear only after
     * updateVisibleItems runs.
     */
    val dataset: ArrayList<PartnerCardWithHeader> = ArrayList()
    private var visibleItems: ArrayList<PartnerCardWithHeader> = ArrayList()

    override fun onBindViewHolder(holder: PartnerViewHolder, position: Int) {
        if (holder is HeaderViewHolder) {
            // For header rows, partnerName carries the header label text.
            holder.paymentLabel.text = visibleItems[position].partnerName
        }

        if (holder is PartnerRowViewHolder) {
            val partner = visibleItems[position]
            var action = ""
            // "ricevitoria-app" and "app" both show the in-app text; any other action leaves the
            // pay text empty.
            when (partner.action) {
                "ricevitoria-app" ->{
                    action = context.getString(R.string.pay_in_app_action)
                }
                "app" -> action =  context.getString(R.string.pay_in_app_action)
                "ricevitoria" -> action =  context.getString(R.string.pay_in_site_action)
            }
            holder.constraint.setOnClickListener(PartnerRowClickListener(this,partner))
            holder.constraint.isSelected = partner.isSelected
            holder.pay.text=action
            // OR-ing adds the underline while keeping the existing flags, so a recycled view that
            // is already underlined stays the same.
            holder.pay.paintFlags = holder.pay.paintFlags or Paint.UNDERLINE_TEXT_FLAG
            // Glide caches the transformed image on disk and fits the logo inside the ImageView
            // without cropping.
            Glide.with(context).load(partner.imageUrl)
                .diskCacheStrategy(DiskCacheStrategy.RESOURCE)
                .centerInside()
                .into(holder.logo)
            holder.name.text = partner.partnerName
            holder.pay.setOnClickListener(
                PartnerPayClickListener(
                    adapter = this,
                    partner = partner
                )
            )
        }

    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): PartnerViewHolder {
        context = parent.context
        // Any view type other than TYPE_HEADER gets the partner row layout.
        return when (viewType) {
            TYPE_HEADER -> {
                val view = LayoutInflater.from(context)
                    .inflate(R.layout.tps_partner_adapter_row_header, parent, false)
                HeaderViewHolder(view)
            }
            else -> {
                val view = LayoutInflater.from(context)
                    .inflate(R.layout.tps_partner_adapter_row_item, parent, false)

                PartnerRowViewHolder(view)
            }
        }
    }

    /**
     * Returns the index of the first visible header whose partnerName equals label, or -1;
     * TextUtils.equals treats two nulls as equal.
     */
    fun indexOfHeader(label: String): Int {
        for (i in 0 until visibleItems.size) {
            val partner: PartnerCardWithHeader = visibleItems[i]
            if (partner.isHeader && TextUtils.equals(partner.partnerName, label)) {
                return i
            }
        }
        return -1
    }

    /**
     * Returns the new visible count. Example: filtered [H1, A, H2, H3, B] where B is "ricevitoria"
     * and Bluetooth is false. H1 is kept because A follows, and A is kept. H2 is skipped because
     * H3 follows, H3 is kept because B follows, and B is skipped. That gives [H1, A, H3], which
     * removeEmptyHeaders trims to [H1, A], so the result is 2.
     */
    fun updateVisibleItems(bluethoothSupported: Boolean): Int {
        visibleItems.clear()

        // Copio il dataset in un nuovo array con gli elementi solo visibili
        val filteredDataset: List<PartnerCardWithHeader> = dataset
            .filter { it.isVisible }

        //itero gli elementi filtrati e aggiungo solo elementi validi
        filteredDataset.forEachIndexed { i, currentPartner ->
            // controllo se l'elemento corrente è un header e se è valido (l'elemento successivo non è un header)
            if (currentPartner.isHeader && i < filteredDataset.size - 1 && !filteredDataset[i + 1].isHeader)
                visibleItems.add(currentPartner)
            // se l'elemento è visibile, non è un header e se i permessi necessari sono soddisfatti allora aggiungo il partner
            if (currentPartner.isVisible && !currentPartner.isHeader)
                // The comparison ignores case; matching partners are shown only when
                // bluethoothSupported is true.
                if (currentPartner.action.equals(
                        "ricevitoria",
                        true
                    )
                ) {
                    if (bluethoothSupported) visibleItems.add(currentPartner)
                } else
                    visibleItems.add(currentPartner)

        }
        // rimuovo gli header vuoti rimasti
        visibleItems = removeEmptyHeaders()
        // The whole list is redrawn because no per-item changes are tracked.
        notifyDataSetChanged()
        return visibleItems.size
    }

    /**
     * Copies visibleItems, skipping any header followed directly by another header and skipping a
     * trailing header; an empty list yields an empty result.
     */
    private fun removeEmptyHeaders(): ArrayList<PartnerCardWithHeader> {
        val result = ArrayList<PartnerCardWithHeader>()
        for (x in 0 until visibleItems.size - 1) {
            if (visibleItems[x].isHeader && visibleItems[x + 1].isHeader)
                continue
            result.add(visibleItems[x])
        }
        // l'ultimo non è un header, quindi serve sempre
        if (visibleItems.size != 0 && !visibleItems[visibleItems.size - 1].isHeader)
            result.add(visibleItems[visibleItems.size - 1])
        return result
    }

    override fun getItemViewType(position: Int): Int {
        // View types follow visibleItems, so they match the holders that onBindViewHolder expects.
        return if (visibleItems[position].isHeader) TYPE_HEADER else TYPE_PAYMENT_ROW
    }

    override fun getItemCount(): Int = visibleItems.size
    override fun onScrollIdle() {
        isScrolling = false
    }

    /**
     * Walks back from itemPosition to the nearest header at or before it and returns its index, or
     * -1. When not scrolling, it compares label texts case-insensitively in the default locale.
     * The matching label only gets a bold typeface, with its colour untouched; the others turn
     * grey and normal.
     */
    override fun findHeaderPosition(itemPosition: Int): Int {
        // Itero all'indietro partendo dall'elemento nella lista nella posizione itemPosition
        for (i in itemPosition downTo 0) {
            if (visibleItems[i].isHeader) {
                // Se sto scrollando non modifico lo stile delle etichette degli header
                if (!isScrolling) {
                    //Evidenzio l'header che è in primo piano all'utente
                    val headerName: String = visibleItems[i].partnerName ?: ""
                    val stylerReceiver = HeaderTextStyler.receiver
                    stylerReceiver.labels?.forEach { view ->
                        // se la stringa dell'header corrisponde al nome del pagamento in primo piano , rendo il testo in bold
                        if (view.text.toString().lowercase(Locale.getDefault()) == headerName.lowercase(Locale.getDefault())) view.setTypeface(
                            null,
                            Typeface.BOLD
                        )
                        // altrimenti riporto il testo al colore grigio e allo stile normale
                        else {
                            view.setTextColor(ContextCompat.getColor(context, R.color.grey_3a))
                            view.setTypeface(null, Typeface.NORMAL)
                        }
                    }
                }
                return i
            }
        }
        return -1
    }

    /**
     * Indexes visibleItems directly, so itemPosition must be within the visible range.
     */
    override fun isHeader(itemPosition: Int) = visibleItems[itemPosition].isHeader

    companion object {
        private const val TYPE_HEADER = 0
        private const val TYPE_PAYMENT_ROW = 1
    }

    /**
     * Records permission grants once, at construction, from the given Context; the flags do not
     * change afterwards. The private no-argument constructor leaves the Context constructor as the
     * only way to build one from outside.
     */
    class PermissionState {
        private constructor()

        var phoneState = false
        var coarseLocation = false
        var fineLocation = false
        var bluetooth = false
        private lateinit var context: Context

        constructor(context: Context) {
            this.context = context

            // controllo dei permessi
            if (ContextCompat.checkSelfPermission(
                    context,
                    Manifest.permission.READ_PHONE_STATE
                ) == PackageManager.PERMISSION_GRANTED
            )
                phoneState = true

            if (ContextCompat.checkSelfPermission(
                    this.context,
                    Manifest.permission.ACCESS_COARSE_LOCATION
                ) == PackageManager.PERMISSION_GRANTED
            )
                coarseLocation = true

            if (ContextCompat.checkSelfPermission(
                    this.context,
                    Manifest.permission.ACCESS_FINE_LOCATION
                ) == PackageManager.PERMISSION_GRANTED
            )
                fineLocation = true

            // esiti non utilizzati
            val permissionACCESS_LOCATION_EXTRA_COMMANDS = ContextCompat.checkSelfPermission(
                this.context,
                Manifest.permission.ACCESS_LOCATION_EXTRA_COMMANDS
            )

            val permissionGET_ACCOUNTS = ContextCompat.checkSelfPermission(
                this.context,
                Manifest.permission.GET_ACCOUNTS
            )

            // These results are read but not kept in any field.
            val permissionRead = ContextCompat.checkSelfPermission(
                this.context,
                Manifest.permission.READ_EXTERNAL_STORAGE
            )

            val permissionBlueTooth = ContextCompat.checkSelfPermission(
                this.context,
                Manifest.permission.BLUETOOTH
            )
            // bluetooth reflects only the BLUETOOTH permission check.
            if (permissionBlueTooth == PackageManager.PERMISSION_GRANTED)
                bluetooth = true
        }
    }

}
