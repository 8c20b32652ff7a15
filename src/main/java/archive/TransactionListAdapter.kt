/*
 * Binds a list of Transaction items to RecyclerView rows and builds RechargeRequest objects from
 * transaction details. onCreateViewHolder inflates one row layout and wraps it in a
 * TransactionViewHolder that caches its child views. onBindViewHolder reads the item at the same
 * position in visibleItems and fills in the logo, title, category, failure status and amount. A
 * row click passes that item to the optional onItemClick callback. The companion function is
 * static and independent of any adapter instance.
 */
package archive


import app.AmountFormatter
import app.TransactionDetail
import o.ImageLoader
import o.TransactionStatus
import android.content.Context
import android.graphics.Typeface
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import it.albelor.transactions.R
import core.Partner

class TransactionListAdapter(
  private val context: Context,
  private val onItemClick: ((transaction: Transaction) -> Unit)?
) :
    RecyclerView.Adapter<RecyclerView.ViewHolder>() {

  /**
   * Backing list for the rows: bind positions index into it, and getItemCount reports its size.
   */
  var visibleItems: ArrayList<Transaction> = ArrayList()

  override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
    val inflater = LayoutInflater.from(parent.context)
    val view = inflater.inflate(R.layout.tps_transactions_adapter_row_item, parent, false)
    return TransactionViewHolder(view)
  }

  override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
    // The cast holds because onCreateViewHolder creates a TransactionViewHolder for every
    // viewType.
    val transactionVM = holder as TransactionViewHolder
    val item = visibleItems[position]
    val partner = item.partner
    val imgPath = partner?.imagePath
    if (imgPath != null) {
      ImageLoader.load(imgPath, transactionVM.logo)
    } else {
      // This fallback icon is used when there is no partner or the partner has no image path.
      transactionVM.logo.setImageResource(R.drawable.ic_bollettino_premarcati)
    }

    val partnerName = partner?.name
    // The title falls back in order: partner name, then a non-blank description, then the default
    // string. For example, an empty partner name with the description "  " shows the default
    // title.
    if (partnerName.isNullOrEmpty()) {
      val description = item.transactionDescription
      if (description.isNullOrBlank()) {
        transactionVM.name.text = context.getString(R.string.transaction_list_default_title)
      } else {
        transactionVM.name.text = item.transactionDescription ?: ""
      }
    } else {
      transactionVM.name.text = partnerName
    }
    // With no serviceCategory, this sets null, which clears any text left over from a recycled
    // row.
    transactionVM.category.text = item.serviceCategory?.name
    // aggiorno lo stato della transazione se la stessa e' KO o CANCELED
    when (item.status) {
      TransactionStatus.CANCELED -> {
        transactionVM.abortedView.visibility = View.VISIBLE
        transactionVM.abortedContainer.visibility = View.VISIBLE
        transactionVM.status.text = context.getString(R.string.transaction_list_canceled)
      }
      TransactionStatus.KO -> {
        transactionVM.abortedView.visibility = View.VISIBLE
        transactionVM.abortedContainer.visibility = View.VISIBLE
        transactionVM.status.text = context.getString(R.string.transaction_list_ko)
      }
      else -> {
        // The views are hidden explicitly because holders are recycled, so a row last bound to a
        // CANCELED or KO item would otherwise keep showing them.
        transactionVM.abortedView.visibility = View.GONE
        transactionVM.abortedContainer.visibility = View.GONE
      }
    }

    // The formatter receives the amount's string form, a dot separator and two pixel sizes,
    // extra-large first and then small.
    val formattedAmount = AmountFormatter.formatAmount(item.amount.toString(),
      ".",
      listOf(context.resources.getDimensionPixelSize(R.dimen.body_text_xlarge),
          context.resources.getDimensionPixelSize(R.dimen.body_text_small)))
    transactionVM.amount.text = formattedAmount
    transactionVM.amount.setTypeface(null, Typeface.BOLD)

    // The listener is replaced on every bind, so the captured item is the one this row was last
    // bound to.
    holder.itemView.setOnClickListener {
      onItemClick?.invoke(item)
    }
  }

  override fun getItemCount(): Int = visibleItems.size

  class TransactionViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
    val name: TextView = itemView.findViewById(R.id.transaction_name)
    val category: TextView = itemView.findViewById(R.id.transaction_category_label)
    val amount: TextView = itemView.findViewById(R.id.transaction_amount)
    val logo: ImageView = itemView.findViewById(R.id.item_partner_logo)
    val abortedView: View = itemView.findViewById(R.id.transaction_aborted_view)
    val abortedContainer: View = itemView.findViewById(R.id.transaction_aborted_container)
    val status: TextView = itemView.findViewById(R.id.transaction_status)
  }

  companion object {
    @JvmStatic
    fun toRechargeRequest(transactionDetail: TransactionDetail): RechargeRequest {
      val partner = Partner(null, null, null, null, null, null, null, null, null, null, null, null, null)
      val chargeId = transactionDetail.chargeId
      val productCode = transactionDetail.transactionPaymentDetails.productCode
      val amount = transactionDetail.transactionDetailAmounts.amount
      val serviceId = transactionDetail.transactionPaymentDetails.serviceId
      return RechargeRequest(chargeId,
          partner,
          null,
          serviceId,
          amount,
          productCode,
          "Ricarica " + transactionDetail.transactionPayment.partnerTag + " da " + transactionDetail.transactionDetailAmounts.amount + " Euro",
          transactionDetail.transactionPaymentDetails.paymentId,
          transactionDetail.transactionPayment.offline,
          transactionDetail.transactionPayment.productId.toString())
    }
  }
}
