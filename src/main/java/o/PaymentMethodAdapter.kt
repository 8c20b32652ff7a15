/*
 * Shows a list of payment methods in a RecyclerView as one row per item, followed by a trailing
 * add-card row, and tracks which row is selected. getItemViewType picks a layout and a bind method
 * for each row: credit cards, online vendors and online vendor accounts each set their colours,
 * logo, fee and click handling by comparing their position with selectedPosition. Row clicks, here
 * or in VendorClickListener, go through selectItem, which moves the selection, reports the item to
 * onItemSelected and redraws every row. The add-card row reports null instead. The import aliases
 * swap two names, so in this file PaymentMethod means o.PaymentInstrument and PaymentInstrument
 * means o.PaymentMethod.
 */
package o


import app.AmountFormatter
import it.albelor.helpers.utils.Logger
import android.bluetooth.BluetoothManager
import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RadioButton
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.core.widget.CompoundButtonCompat
import androidx.recyclerview.widget.RecyclerView
import it.albelor.pci.R
import org.json.JSONArray
import org.json.JSONException
import org.json.JSONObject
import java.io.Serializable
import java.util.ArrayList
import java.util.Locale
import androidx.cardview.widget.CardView
import o.PaymentInstrument as PaymentMethod
import o.PaymentMethod as PaymentInstrument

/**
 * Rows read items directly on every bind. filter is a regular expression searched in each card
 * number, and an empty filter turns this off.
 */
class PaymentMethodAdapter(
    private val context: Context,
    val items: ArrayList<PaymentMethod>,
    private val feeLookup: FeeLookup?,
    internal val onItemSelected: (PaymentMethod?) -> Unit,
    private val filter: String,
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * These view type codes link getItemViewType, onCreateViewHolder and onBindViewHolder, so each
     * code must stay distinct.
     */
    private val ITEM_TYPE_ITEM = 1
    private val ITEM_TYPE_LAST_ITEM = 2
    private val ITEM_TYPE_ONLINE_VENDOR = 3
    private val ITEM_TYPE_ONLINE_VENDOR_ACCOUNT = 4
    /**
     * Index into items of the highlighted row, or -1 for none; the add-card row is never stored
     * here by this class.
     */
    var selectedPosition = 0

    init {
        // The preselection is computed only once, at construction, so later edits to items do not
        // change it.
        selectedPosition = bluetoothPosition()
    }

    // first "ncp" credit card, otherwise the first available "bill" item, otherwise -1
    fun bluetoothPosition(): Int = when {
        // Example: [available bill item, CreditCard with brand "NCP"] gives 1, because a brand
        // match beats list order; a list holding only an unavailable bill item gives -1.
        items.isEmpty() -> -1
        else -> {
            var ncpPosition = -1
            for (item in items) {
                if (item is CreditCard) {
                    // A null brand is treated as empty, so it never matches.
                    val brand = item.brand ?: ""
                    if (brand.equals("ncp", true)) {
                        ncpPosition = items.indexOf(item)
                        break
                    }
                }
            }
            if (ncpPosition == -1) {
                for (i in items.indices) {
                    val item = items[i]
                    if (item.id.equals("bill", true) && item.isAvailableForPayment) {
                        ncpPosition = i
                        break
                    }
                }
            }
            ncpPosition
        }
    }

    /**
     * Any view type without a branch here throws, so a new type code needs a branch both here and
     * in onBindViewHolder.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return when (viewType) {
            ITEM_TYPE_ITEM -> {
                val inflater =
                    LayoutInflater.from(parent.context).inflate(R.layout.row_item_credit_card_payment, parent, false)
                CreditCardHolder(inflater)
            }
            ITEM_TYPE_ONLINE_VENDOR -> {
                // row_item_online_vendor
                val inflater =
                    LayoutInflater.from(parent.context).inflate(R.layout.row_item_online_vendor, parent, false)
                VendorOnlineHolder(inflater)
            }
            // Both vendor layouts share VendorOnlineHolder, so each one needs every id that holder
            // looks up, except the nullable tvLabel.
            ITEM_TYPE_ONLINE_VENDOR_ACCOUNT -> {
                // row_item_online_vendor_account
                val inflater =
                    LayoutInflater.from(parent.context).inflate(R.layout.row_item_online_vendor_account, parent, false)
                VendorOnlineHolder(inflater)
            }
            ITEM_TYPE_LAST_ITEM -> {
                // add credit card
                val inflater =
                    LayoutInflater.from(parent.context).inflate(R.layout.row_item_add_credit_card_payments, parent, false)
                LastItemHolder(inflater)
            }
            else -> throw RuntimeException("viewType non gestito")
        }
    }

    /**
     * The holder casts match the holders that onCreateViewHolder built for the same type; the else
     * branch is reached only by ITEM_TYPE_LAST_ITEM.
     */
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        when (getItemViewType(position)) {
            ITEM_TYPE_ITEM -> {
                this.bindCreditCard(holder as CreditCardHolder, position)
            }

            ITEM_TYPE_ONLINE_VENDOR -> {
                this.bindVendor(holder as VendorOnlineHolder, position)
            }
            ITEM_TYPE_ONLINE_VENDOR_ACCOUNT -> {
                this.bindOnlineAccount(holder as VendorOnlineHolder, position)
            }
            else -> {
                this.bindLast(holder as LastItemHolder)
            }
        }
    }

    private fun bindLast(holder: LastItemHolder) {
        holder.addCard.isEnabled = true
        // The label is hidden only when items is empty, which is when the add-card row is the only
        // row.
        when {
            items.isEmpty() -> {
                holder.orLabel.visibility = View.GONE
            }
            else -> {
                holder.orLabel.visibility = View.VISIBLE
            }
        }
        // Tapping add card passes null to onItemSelected and leaves selectedPosition unchanged.
        holder.addCard.setOnClickListener(PaymentMethodAdapterLastItemClickListener(this))
    }

    private fun bindOnlineAccount(holder: VendorOnlineHolder, position: Int) {
        // If the item is not an AccountPaypal, the method returns without binding, and the
        // recycled row keeps its old content.
        val item = items[position] as? AccountPaypal ?: return
        // Logo, fee, availability and the click listener come from the wrapped vendor, while the
        // description shows the account.
        val vendor = item.vendor
        applyRowColors(holder, position)
        holder.title.setText(R.string.paypal_title)
        holder.alertView?.visibility = View.VISIBLE
        holder.description.setText(item.account)

        // radio button on check !
        holder.radio.isChecked = selectedPosition == position
        val checked = holder.radio.isChecked
        val isSingle = items.size == 1
        val enabled = vendor.isAvailableForPayment

        // When the list has a single item it always gets the checked-style icon; otherwise the
        // icon follows the radio state.
        holder.logo.setImageResource( vendor.iconRes(if (isSingle) true else checked, enabled))

        // fee for vendor payment
        bindFee(vendor, holder, position)

        val available = item.isAvailableForPayment
        // The tap icon is worked out now, from the bind-time state, and VendorClickListener
        // applies it before selectItem rebinds the row.
        val selected = vendor.iconRes(holder.radio.isChecked, item.isAvailableForPayment)

        holder.card.setOnClickListener(
            VendorClickListener(
                this,
                position,
                holder,
                available,
                selected
            )
        )
        // This must come after setOnClickListener, which makes the view clickable again; with it,
        // unavailable accounts ignore taps.
        holder.card.isClickable = available
        // This runs last because disableRow overrides the colours and icon set above.
        if (!item.isAvailableForPayment) { disableRow(vendor, holder) }
    }

    private fun bindVendor(holder: VendorOnlineHolder, position: Int) {
        val vendor = items[position] as Vendor
        applyRowColors(holder, position)
        // Restores the radio and description defaults the holder captured, because a recycled
        // holder may still carry disableRow styling.
        holder.radio.isEnabled = true
        holder.radio.setButtonDrawable(holder.defaultRadioButton)
        holder.description.setTextColor(holder.defaultDescriptionColors)
        holder.title.text = vendor.name
        // PayPal rows get a fixed string and other vendors their own description; the unavailable
        // branch below may replace it.
        holder.description.text = when {
            vendor.id.equals("paypal", true) ->{
                context.getString(R.string.paypal_card_description)
            }else -> vendor.description
        }

        // radio button on check !
        holder.radio.isChecked = selectedPosition == position
        val checked = holder.radio.isChecked
        val isSingle = items.size == 1
        val enabled = vendor.isAvailableForPayment

        holder.logo.setImageResource( vendor.iconRes(if (isSingle) true else checked, enabled))

        // fee for vendor payment
        bindFee(vendor, holder, position)

        val available = vendor.isAvailableForPayment
        val selected = vendor.iconRes(holder.radio.isChecked, vendor.isAvailableForPayment)

        holder.card.setOnClickListener(
            VendorClickListener(
                this,
                position,
                holder,
                available,
                selected
            )
        )
        // This is set after setOnClickListener, which would otherwise leave unavailable vendors
        // clickable.
        holder.card.isClickable = available
        if (!vendor.isAvailableForPayment) {
            disableRow(vendor, holder)
            // For an unavailable vendor the description becomes fixed text chosen by id: paypal
            // and bill each get a string, any other id gets empty text, and a null id sets null.
            holder.description.text = vendor.id?.let {
                // runtime check on the id length; a mismatch is reported
                val check = RuntimeChecks.checkStack(it.length, 0)
                // A report is sent only when actual differs from expected; the description below
                // is chosen the same way in both cases.
                val expected = check.expected()
                val actual = check.actual()
                if (actual != expected) {
                    // Six strings from the check are gathered in a fixed order and packed, with
                    // both values, into a CheckReport.
                    val parts: MutableList<String> = ArrayList()
                    parts.add(check.source())
                    parts.add(check.caller())
                    parts.add(check.callee())
                    parts.add(check.signature())
                    parts.add(check.location())
                    parts.add(check.trace())
                    val mismatch = CheckReport(actual, expected, 1, parts)
                    // Takes the upper 32 bits of the report code and sets bit 32 on the result.
                    val flags = (mismatch.code shr 32) or 0x100000000L
                    ThreatReporter.getInstance().report(-1965655708, flags, mismatch.payload, null)
                }
                // The id is compared without regard to case, after lowercasing in the default
                // locale.
                when (it.lowercase(Locale.getDefault())) {
                    "paypal" -> {
                        context.getString(R.string.paypal_card_description)
                    }
                    "bill" -> {
                        context.getString(R.string.payment_not_available)
                    }
                    else -> ""
                }
            }
        }
    }

    /**
     * Greys out an unavailable vendor row: the radio is disabled with the unfocused drawable, the
     * card turns grey, the texts turn white and the fee is hidden.
     */
    private fun disableRow(vendor: Vendor, holder: VendorOnlineHolder) {
        holder.radio.isEnabled = false
        holder.radio.setButtonDrawable(context.getDrawable(R.drawable.rb_cc_unfocused))
        holder.logo.setImageResource(vendor.iconRes(true, false))
        holder.card.setCardBackgroundColor(ContextCompat.getColor(context, R.color.grey_d8))
        holder.title.setTextColor(ContextCompat.getColor(context, R.color.white))
        holder.alertView?.setTextColor(ContextCompat.getColor(context, R.color.white))
        holder.description.setTextColor(ContextCompat.getColor(context, R.color.white))
        holder.fee.visibility = View.GONE
    }

    /**
     * The card background and title colour are set on every call, so a recycled row never keeps an
     * old highlight; only account rows also change their description colour.
     */
    private fun applyRowColors(holder: VendorOnlineHolder, position: Int) {
        if (items[position].isOnlineVendorAccount) {
            if (selectedPosition == position) {
                holder.description.setTextColor(ContextCompat.getColor(context, R.color.white))
            } else {
                holder.description.setTextColor(ContextCompat.getColor(context, R.color.grey_bd))
            }
        }
        if (selectedPosition == position) {
            holder.card.setCardBackgroundColor(ContextCompat.getColor(context, R.color.grey_4f))
            holder.title.setTextColor(ContextCompat.getColor(context, R.color.white))
        } else {
            holder.card.setCardBackgroundColor(ContextCompat.getColor(context, R.color.white))
            holder.title.setTextColor(ContextCompat.getColor(context, R.color.payment_row_text_color))
        }
    }

    /**
     * The commission is shown only for a positive fee, in white on the selected row's dark card
     * and in black otherwise.
     */
    private fun bindFee(vendor: Vendor, holder: VendorOnlineHolder, position: Int) {
        val fee = feeAmountOf(vendor.paymentInstrumentId)
        if (fee > 0f) {
            holder.fee.visibility = View.VISIBLE
            holder.fee.setTextColor(ContextCompat.getColor(context, if (selectedPosition == position) R.color.white else R.color.black))
            holder.fee.text = context.getString(
                R.string.commission,
                AmountFormatter.format(fee)
            )
        } else {
            holder.fee.visibility = View.GONE
        }
    }

    /**
     * Returns 0 when there is no lookup, no fee entry or no fee amount. The id must be a non-null
     * decimal string: null throws NullPointerException and any other text throws
     * NumberFormatException.
     */
    private fun feeAmountOf(paymentInstrumentId: String?): Float {
        val lookup = feeLookup ?: return 0f
        // PaymentInstrument.fromId here resolves, through the import alias, to o.PaymentMethod.
        return lookup.feeFor(PaymentInstrument.fromId(paymentInstrumentId!!.toInt()))?.feeAm?.toFloat() ?: 0f
    }

    private fun bindCreditCard(holder: CreditCardHolder, position: Int) {
        val creditCard = items[position] as CreditCard
        val fromInstrumentId = feeAmountOf(creditCard.paymentInstrumentId)

        // Pads the month to two digits, so 7 becomes "07".
        val monthFormatted = with(creditCard.expireDateMonth.toString()) {
            when {
                this.length == 1 -> "0$this"
                else -> this
            }
        }
        // A four-digit year keeps only its last two digits; a year of any other length is shown as
        // it is.
        val yearFormatted = with(creditCard.expireDateYear.toString()) {
            when (this.length) {
                4 -> {
                    this.substring(this.length - 2)
                }
                else -> this
            }
        }
        holder.expire.text = String.format("%s/%s", monthFormatted, yearFormatted)
        holder.type.text = context.resources.getString(R.string.card_name_label, creditCard.name)
        holder.number.text = creditCard.number
        holder.radio.isChecked = selectedPosition == position
        // If logoRes returns null, the recycled view keeps whatever logo it had.
        creditCard.logoRes(
            holder.radio.isChecked || items.size == 1,
            creditCard.isAvailableForPayment
        )?.let {
            holder.logo.setImageResource(it)
        }

        if (selectedPosition == position) {
            holder.card.setCardBackgroundColor(ContextCompat.getColor(context, R.color.grey_4f))
            holder.number.setTextColor(ContextCompat.getColor(context, R.color.white))
            holder.expire.setTextColor(ContextCompat.getColor(context, R.color.white))
            holder.type.setTextColor(ContextCompat.getColor(context, R.color.white))
        } else {
            holder.card.setCardBackgroundColor(ContextCompat.getColor(context, R.color.white))
            holder.number.setTextColor(ContextCompat.getColor(context, R.color.payment_row_text_color))
            holder.expire.setTextColor(ContextCompat.getColor(context, R.color.payment_row_text_color))
            holder.type.setTextColor(ContextCompat.getColor(context, R.color.payment_row_text_color))
        }

        // The listener captures position at bind time; selectItem then rebinds all rows so the
        // highlight moves to this card.
        holder.card.setOnClickListener {
            this.selectedPosition = position
            // The radio is checked only if the card is available, but the card is still selected
            // and reported either way.
            holder.radio.isChecked = creditCard.isAvailableForPayment
            creditCard.logoRes(holder.radio.isChecked, creditCard.isAvailableForPayment)?.let {
                holder.logo.setImageResource(it)
            }
            selectItem(items, position)
        }

        // Unlike bindFee, this shows any non-zero fee, negative included.
        if (fromInstrumentId == 0f) {
            holder.fee.visibility = View.GONE
        } else {
            holder.fee.visibility = View.VISIBLE
            holder.fee.setTextColor(ContextCompat.getColor(context, if (selectedPosition == position)
                R.color.white else R.color.black))
            holder.fee.text = context.getString(
                R.string.commission,
                AmountFormatter.format(fromInstrumentId)
            )
        }

        // filter is compiled on each bind and searched anywhere in the card number; a match shows
        // the card as blocked.
        if (filter.isNotEmpty()) {
            if (filter.toPattern().matcher(creditCard.number.toString()).find() ==
                true
            ) {
                // This comes after setOnClickListener, which made the card clickable, so blocked
                // cards ignore taps.
                holder.card.isClickable = false
                holder.alert.visibility = View.VISIBLE
                holder.alert.setTextColor(
                    ContextCompat.getColor(
                        context,
                        if (holder.radio.isChecked) {
                            R.color.white
                        } else {
                            R.color.grey_33
                        }
                    )
                )
                holder.radio.visibility = View.GONE
                holder.alertIcon.visibility = View.VISIBLE
                holder.tag.visibility = View.GONE
                holder.fee.visibility = View.GONE
            } else {
                // Restores everything the blocked branch hides, since this holder may have shown a
                // blocked card before.
                holder.card.isClickable = true
                holder.alert.visibility = View.GONE
                holder.radio.visibility = View.VISIBLE
                holder.alertIcon.visibility = View.GONE
                holder.tag.visibility = View.VISIBLE
            }
        } else {
            // With no filter no card is shown as blocked, so the row is simply made clickable.
            holder.card.isClickable = true
        }
    }

    /** The method at the selected position, none when nothing is selected. */
    fun selectedPaymentMethod(): PaymentMethod? = items.getOrNull(selectedPosition)

    override fun getItemCount(): Int {
        // Always one more than items.size, the extra row being the add-card row; with no items,
        // that row is the only one.
        return if (items.isNotEmpty()) 1 + this.items.size else 1
    }

    override fun getItemViewType(position: Int): Int {
        return when {
            // The last position is checked first, so items is never indexed out of range. The
            // account check comes before the vendor check, and anything left is bound as a
            // CreditCard.
            position == this.itemCount - 1 ||
                items.isEmpty() -> ITEM_TYPE_LAST_ITEM
            items[position].isOnlineVendorAccount -> ITEM_TYPE_ONLINE_VENDOR_ACCOUNT
            items[position].vendorType.toString() == VendorType.ONLINE.toString() -> ITEM_TYPE_ONLINE_VENDOR
            else -> ITEM_TYPE_ITEM
        }
    }

    fun selectItem(list: ArrayList<PaymentMethod>, position: Int) {
        // A position outside list throws. notifyDataSetChanged rebinds every row, which is how the
        // previously selected row loses its colours.
        selectedPosition = position
        onItemSelected.invoke(list[position])
        notifyDataSetChanged()
    }

    class CreditCardHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        /**
         * The root of the credit card layout must be a CardView, since it is cast to one here.
         */
        val card = itemView as CardView
        var alert: TextView = itemView.findViewById(R.id.tvAlert)
        var tag: LinearLayout = itemView.findViewById(R.id.llCard)
        val logo: ImageView = itemView.findViewById(R.id.ivLogo)
        val type: TextView = itemView.findViewById(R.id.credit_card_type_tv)
        val alertIcon: ImageView = itemView.findViewById(R.id.credit_card_alert_icon)
        val number: TextView = itemView.findViewById(R.id.credit_card_number_tv)
        val expire: TextView = itemView.findViewById(R.id.credit_card_expire_tv)
        val radio: RadioButton = itemView.findViewById(R.id.credit_card_state_rb)
        val fee: TextView = itemView.findViewById(R.id.commission)
    }

    class VendorOnlineHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val radio: RadioButton = itemView.findViewById(R.id.credit_card_state_rb)
        val description: TextView = itemView.findViewById(R.id.tvDescription)
        /**
         * Captured at creation, before any bind changes them, so bindVendor can restore the
         * default radio drawable and description colours.
         */
        val defaultRadioButton = CompoundButtonCompat.getButtonDrawable(radio)
        val defaultDescriptionColors = description.textColors
        val logo: ImageView = itemView.findViewById(R.id.ivLogo)
        val title: TextView = itemView.findViewById(R.id.credit_card_type_tv)
        /**
         * This is nullable because findViewById returns null when the inflated layout has no
         * tvLabel, and callers use safe calls.
         */
        val alertView: TextView? = itemView.findViewById(R.id.tvLabel)
        val fee: TextView = itemView.findViewById(R.id.commission)
        val card = itemView as CardView
    }

    class LastItemHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val orLabel: TextView = itemView.findViewById(R.id.tvOrLabel)
        val addCard: CardView = itemView.findViewById(R.id.cvCardAdd)
    }

    /**
     * Records the Bluetooth adapter's address, bonded device names and enabled flag once, in the
     * constructor, keeping strings as CharArray; toJson turns this record into JSON.
     */
    class BluetoothInfo : Serializable {
        private var address: CharArray? = null
        private var bondedDevices: List<CharArray>? = null
        private var enabled = false
        private constructor()
        constructor(
            context: Context,
        ) {
            val manager = context.getSystemService(Context.BLUETOOTH_SERVICE) as BluetoothManager?
            if (manager != null && manager.adapter != null) {
                val inAddress = manager.adapter.address
                // A null or empty address becomes an empty array, which toJson leaves out.
                address = inAddress?.takeIf { !it.isEmpty() }?.toCharArray() ?: CharArray(0)
                val inBondedDevices: MutableList<CharArray> = ArrayList()
                for (device in manager.adapter.bondedDevices) {
                    val inBondedDevice = device.name
                    // A null or empty device name becomes an empty array, so the list keeps one
                    // entry per bonded device.
                    inBondedDevices.add(inBondedDevice?.takeIf { !it.isEmpty() }?.toCharArray() ?: CharArray(0))
                }
                bondedDevices = inBondedDevices
                enabled = manager.adapter.isEnabled
            }
        }

        fun toJson(): JSONObject {
            val json = JSONObject()
            try {
                // putOpt ignores a null value, so an unknown address leaves the Address key out
                // entirely instead of storing null.
                json.putOpt("Address", if (address != null && address!!.isNotEmpty()) String(address!!) else null)
                // BondedDevices is written only when at least one device was recorded, while
                // IsBluetoothEnabled is always written.
                if (bondedDevices != null && bondedDevices!!.isNotEmpty()) {
                    json.putOpt("BondedDevices", JSONArray(CharArrayListConverter.toStrings(bondedDevices!!)))
                }
                json.putOpt("IsBluetoothEnabled", enabled)
            } catch (jsonException: JSONException) {
                // After a JSON error is logged, the partly filled object is still returned.
                Logger.error("13101 ${jsonException.localizedMessage}")
            }
            return json
        }
    }

}
