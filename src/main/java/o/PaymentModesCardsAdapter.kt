/*
 * Shows a list of payment instruments in a RecyclerView, drawing each one as either a card row or
 * an online vendor account row. getItemViewType picks the kind from the item's
 * isOnlineVendorAccount flag, and onCreateViewHolder inflates the matching layout into one of the
 * two inner holders. onBindViewHolder then fills that holder and routes taps on delete, edit and
 * info to the Callback given at construction. The adapter only reads the list, so a caller that
 * changes it must notify the adapter itself. ResultData is a separate holder of three nullable
 * strings.
 */
package o

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.appsflyer.R as AppsFlyerR
import com.ixmetor.albelor.R
import it.albelor.base.R as BaseR
import it.albelor.pci.R as PciR
import o.AccountPaypal as OnlineVendorAccount
import o.PaymentInstrument as PaymentMethod
import o.PaymentModesCallback as Callback

/**
 * Adapter for both credit cards and online vendor accounts.
 *
 * @param mDataSet not null data set. The data set can also be empty
 */
class PaymentModesCardsAdapter(
    mDataSet: List<PaymentMethod>,
    private val cardClickListener: Callback
) :
    RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * getItemViewType returns these values, and both onCreateViewHolder and onBindViewHolder
     * switch on them, so a new row kind needs a branch in all three methods.
     */
    companion object {
        const val CREDIT_CARD_VIEW_TYPE = 0
        const val ONLINE_VENDOR_ACCOUNT_VIEW_TYPE = 1
    }

    /**
     * The list is kept as passed and is never modified here; its size and order decide every
     * position the adapter reports.
     */
    private val items: List<PaymentMethod> = mDataSet

    /**
     * Any viewType other than the two constants falls back to the card layout and holder.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return when (viewType) {
            CREDIT_CARD_VIEW_TYPE -> {
                val view = LayoutInflater.from(parent.context)
                    .inflate(R.layout.cell_item_credit_card, parent, false)
                CreditCardsViewHolder(view)
            }
            ONLINE_VENDOR_ACCOUNT_VIEW_TYPE -> {
                val view = LayoutInflater.from(parent.context)
                    .inflate(R.layout.cell_item_vendor_online_account, parent, false)
                OnlineVendorAccountViewHolder(view)
            }
            else -> {
                val view = LayoutInflater.from(parent.context)
                    .inflate(R.layout.cell_item_credit_card, parent, false)
                CreditCardsViewHolder(view)
            }
        }
    }

    /**
     * The holder cast relies on getItemViewType giving the same answer here as it did when the
     * holder was created. In the card branch the item must also be a CreditCard.
     */
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val item = items[position]
        when (getItemViewType(position)) {
            CREDIT_CARD_VIEW_TYPE -> {
                (holder as CreditCardsViewHolder)
                val card = item as CreditCard
                // Expiry shows as MM/YY: month 3 with year 2027 gives "03/27", and month 11 with
                // year 27 gives "11/27". A year whose text is not four characters long is shown
                // unchanged.
                holder.cardExpiryDate.text =
                    String.format(
                        "%s/%s",
                        //if month has one digit we need to add 0 before it
                        card.expireDateMonth.toString().let {
                            if (it.length == 1) {
                                "0$it"
                            } else {
                                it
                            }
                        },
                        //keep only the last two digits of the year
                        card.expireDateYear.toString().let {
                            if (it.length == 4) {
                                it.substring(it.length - 2)
                            } else {
                                it
                            }
                        }
                    )
                holder.vendorName.text =
                    holder.itemView.context.resources.getString(
                        BaseR.string.card_name_label,
                        card.displayName()
                    )
                holder.cardNumber.text = card.number
                // Clearing the image first keeps a recycled row from showing the previous card's
                // image when vendorImageRes returns null.
                holder.vendorImage.setImageDrawable(null)
                val vendorImageRes = card.vendorImageRes(false, true)
                vendorImageRes?.let { holder.vendorImage.setImageResource(it) }

                // Ixmetor cards and cards whose brand is "NCP" get no actions row.
                holder.actionsContainer.visibility =
                    if (card.isIxmetorCard || card.brand == "NCP") View.GONE else View.VISIBLE
                holder.deleteBtn.setOnClickListener {
                    // The position is read when the button is tapped, so it follows items that
                    // shifted without a rebind.
                    val currentPosition = holder.adapterPosition
                    if (currentPosition != RecyclerView.NO_POSITION) {
                        cardClickListener.onDeleteClick(currentPosition)
                    }
                }
                //the edit button is always hidden
                holder.editBtn.visibility = View.GONE
                // Unlike delete, this listener passes the card together with the position captured
                // at bind time.
                holder.editBtn.setOnClickListener {
                    cardClickListener.onEditClick(card, position)
                }
            }
            ONLINE_VENDOR_ACCOUNT_VIEW_TYPE -> {
                (holder as OnlineVendorAccountViewHolder)
                // The account row's texts and info listener are set only when the item is an
                // OnlineVendorAccount.
                if (item is OnlineVendorAccount) {
                    holder.vendorName.text = "Paga Veloce con PayPal"
                    holder.email.text = item.account
                    holder.info.setOnClickListener {
                        cardClickListener.onVendorAccountInfoClick(item)
                    }
                }
            }
        }
    }

    override fun getItemCount() = items.size

    /**
     * Every item whose isOnlineVendorAccount is false is treated as a card.
     */
    override fun getItemViewType(position: Int): Int {
        return if (items[position].isOnlineVendorAccount) {
            ONLINE_VENDOR_ACCOUNT_VIEW_TYPE
        } else {
            CREDIT_CARD_VIEW_TYPE
        }
    }

    /**
     * Three nullable strings kept as public fields. The private empty constructor leaves the
     * three-argument constructor as the only way to build one from outside.
     */
    class ResultData {

        @JvmField
        var first: String? = null
        @JvmField
        var second: String? = null
        @JvmField
        var third: String? = null

        private constructor()

        constructor(paramString1: String?, paramString2: String?, paramString3: String?) {
            first = paramString1
            second = paramString2
            third = paramString3
        }
    }

    /**
     * Looks up the card row's child views once per holder so that each bind reuses them. Every id
     * must exist in cell_item_credit_card, or the non-null property fails when the holder is
     * created.
     */
    inner class CreditCardsViewHolder(itemView: View) :
        RecyclerView.ViewHolder(itemView) {

        val vendorName: TextView = itemView.findViewById(R.id.vendorName)
        val cardNumber: TextView = itemView.findViewById(R.id.cardNumber)
        val vendorImage: ImageView = itemView.findViewById(R.id.vendorImage)
        val cardExpiryDate: TextView = itemView.findViewById(R.id.cardExpiryDate)
        val actionsContainer: LinearLayout = itemView.findViewById(R.id.actionsContainer)
        val deleteBtn: TextView = itemView.findViewById(R.id.deleteBtn)
        val editBtn: TextView = itemView.findViewById(R.id.editBtn)
    }

    /**
     * The account row's views take their ids from three different R classes. All of these ids must
     * exist in cell_item_vendor_online_account.
     */
    inner class OnlineVendorAccountViewHolder(itemView: View) :
        RecyclerView.ViewHolder(itemView) {

        val vendorName: TextView = itemView.findViewById(R.id.vendorName)
        val email: TextView = itemView.findViewById(PciR.id.email)
        val info: ImageView = itemView.findViewById(AppsFlyerR.id.info)
    }
}
