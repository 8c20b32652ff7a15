/*
 * Adapter for a list of transaction rows: updateItems keeps only visible transactions,
 * getItemCount caps how many are shown by an optional limit, and onBindViewHolder fills each
 * recycled row with partner logo, name, date, category icon, status colours and an amount. Clicks
 * go to a row listener built from the adapter and the bound transaction. A static helper also
 * builds a payment filter from a transaction detail.
 */
package o;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.android.volley.toolbox.NetworkImageView;

import java.text.NumberFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import core.Partner;

public final class TransactionListAdapter extends AdapterBase {
   private static PaymentFilter cachedFilter;
   /**
    * Holds only the visible transactions from the last updateItems call; bind positions index this
    * list.
    */
   private List<Transaction> items = new ArrayList<>();
   /**
    * Row cap read by getItemCount; the starting value leaves the list uncapped.
    */
   private int limit = -1;

   @Override
   public final ItemListView.RowHolder onCreateViewHolder(ViewGroup parent, int viewType) {
      // Inflates the row layout with attach set to false so the parent list attaches the row
      // itself.
      return new TransactionListAdapter.TransactionViewHolder(LayoutInflater.from(parent.getContext()).inflate(com.ixmetor.albelor.R.layout.row_item_transaction, parent, false));
   }

   @Override
   public final long getItemId(int position) {
      // Ids are plain positions, so they do not follow a transaction when updateItems reorders or
      // filters the list.
      return (long)position;
   }

   @Override
   public final void onBindViewHolder(ItemListView.RowHolder rowHolder, int position) {
      TransactionListAdapter.TransactionViewHolder holder = (TransactionListAdapter.TransactionViewHolder)rowHolder;
      Context context = holder.itemView.getContext();
      Transaction transaction = this.items.get(position);
      Partner partner = transaction.partner;
      // Rows are recycled, so the logo is set in both branches: the default logo when there is no
      // partner image path, else the partner's image.
      if (partner == null || partner.imagePath == null) {
         holder.partnerLogoView.setDefaultImageResId(it.albelor.base.R.drawable.ic_bollettino_premarcato);
         holder.partnerLogoView.setImageResource(it.albelor.base.R.drawable.ic_bollettino_premarcato);
      } else {
         ImageLoader.load(partner.imagePath, holder.partnerLogoView);
      }

      String text;
      TextView nameView = holder.nameView;
      // Name fallback order is a non-blank partner name, then a non-blank transaction description,
      // then a fixed label; whitespace-only strings count as blank.
      if (partner != null && partner.name != null && !partner.name.trim().isEmpty()) {
         text = partner.name;
      } else if (transaction != null && transaction.transactionDescription != null && !transaction.transactionDescription.trim().isEmpty()) {
         text = transaction.transactionDescription;
      } else {
         text = "Bollettino premarcato";
      }

      nameView.setText(text);
      TextView dateView = holder.dateView;
      // the stored transaction date is divided by 1000 before use as milliseconds
      Date date = new Date(transaction.transactionDate / 1000L);
      EmptyHolder.Companion companion = EmptyHolder.Companion;
      ObjectChecks.checkParameter(date, "date");
      // Formats as day, abbreviated month and year with Italian month names; a new formatter is
      // built on each bind.
      text = new SimpleDateFormat("dd MMM yyyy", Locale.ITALY).format(date);
      ObjectChecks.checkExpression(text, "dateFormat.format(date)");
      dateView.setText(text);
      // The icon is made visible first, then set to INVISIBLE (4) when there is no category icon,
      // so it keeps its space in the row.
      holder.logoView.setVisibility(0);
      if (transaction.serviceCategory != null && transaction.serviceCategory.icon != 0) {
         holder.logoView.setImageDrawable(ContextCompat.getDrawable(context, transaction.serviceCategory.icon));
         holder.logoView.setVisibility(0);
      } else {
         holder.logoView.setVisibility(4);
      }

      // Each status sets the side bar colour, the label text and the label and amount colours
      // together, so every branch must set all four to clear a recycled row's earlier state.
      switch(transaction.status) {
      case KO:
         holder.statusView.setBackgroundResource(it.albelor.pci.R.color.red);
         holder.statusLabelView.setText("Pagamento non effettuato");
         holder.statusLabelView.setTextColor(ContextCompat.getColor(context, it.albelor.pci.R.color.red));
         holder.amountView.setTextColor(ContextCompat.getColor(context, it.albelor.pci.R.color.red));
         break;
      case OK:
         holder.statusView.setBackgroundResource(it.albelor.pci.R.color.green_list_mov_status_ok);
         holder.statusLabelView.setText("Pagamento effettuato");
         holder.statusLabelView.setTextColor(ContextCompat.getColor(context, it.albelor.pci.R.color.green_list_mov));
         holder.amountView.setTextColor(ContextCompat.getColor(context, it.albelor.pci.R.color.green_list_mov));
         break;
      case CANCELED:
         holder.statusView.setBackgroundResource(it.albelor.pci.R.color.green_list_mov_status_canceled);
         holder.statusLabelView.setText("Pagamento annullato");
         holder.statusLabelView.setTextColor(ContextCompat.getColor(context, it.albelor.pci.R.color.grey_8e));
         holder.amountView.setTextColor(ContextCompat.getColor(context, it.albelor.pci.R.color.grey_8e));
         break;
      // Unknown statuses show as failed.
      default:
         holder.statusView.setBackgroundResource(it.albelor.pci.R.color.red);
         holder.statusLabelView.setText("Pagamento non effettuato");
         holder.statusLabelView.setTextColor(ContextCompat.getColor(context, it.albelor.pci.R.color.red));
         holder.amountView.setTextColor(ContextCompat.getColor(context, it.albelor.pci.R.color.red));
         break;
      }

      // The amount is widened to double and formatted as Italian locale currency; typeface style 1
      // is bold.
      holder.amountView.setText(NumberFormat.getCurrencyInstance(Locale.ITALY).format((double)transaction.amount));
      holder.amountView.setTypeface(null, 1);
      // A new listener per bind ties the row to its current transaction, replacing the one left on
      // a recycled row.
      holder.itemView.setOnClickListener(new TransactionClicks.RowClickListener(this, transaction));
   }

   @Override
   public final int getItemCount() {
      int size = this.items.size();
      int maxCount = this.limit;
      int count;
      // Returns the smaller of item count and limit; 5 items with limit 3 gives 3, with limit 10
      // gives 5, and with -1 the else branch resets the count to 5.
      if (size < maxCount) {
         count = this.items.size();
      } else {
         count = maxCount;
         // -1 means no limit
         if (maxCount == -1) {
            count = this.items.size();
         }
      }

      return count;
   }

   @Override
   public final int getItemViewType(int position) {
      // Every position reports a distinct view type, which onCreateViewHolder does not use.
      return position;
   }

   @Override
   public final void updateItems(List list) {
      // The base class receives the full list, while this adapter keeps only entries whose visible
      // flag is set, in their original order.
      super.updateItems(list);
      this.items.clear();
      ArrayList<Transaction> visibleItems = new ArrayList<>();

      for (Transaction transaction : (List<Transaction>)list) {
         if (transaction.visible) {
            visibleItems.add(transaction);
         }
      }

      this.items.addAll(visibleItems);
      // A full refresh is signalled because the filtered list may differ in any row.
      this.notifyDataSetChanged();
   }

   /**
    * Builds a payment filter with an empty partner and a description made from the partner tag and
    * amount, so tag X and amount 10.5 give "Ricarica X da 10.5 Euro"; it reads several nested
    * detail objects, each of which must be non-null.
    */
   public static PaymentFilter createFilter(TransactionDetail detail) {
      Long chargeId = detail.chargeId;
      Partner partner = new Partner(null, null, null, null, null, null, null, null, null, null, null, null, null);
      int serviceId = detail.transactionPaymentDetails.serviceId;
      float amount = detail.transactionDetailAmounts.amount;
      String productCode = detail.transactionPaymentDetails.productCode;
      StringBuilder builder = new StringBuilder("Ricarica ");
      builder.append(detail.transactionPayment.partnerTag);
      builder.append(" da ");
      builder.append(detail.transactionDetailAmounts.amount);
      builder.append(" Euro");
      String description = builder.toString();
      String paymentId = detail.transactionPaymentDetails.paymentId;
      boolean offline = detail.transactionPayment.offline;
      String productId = String.valueOf(detail.transactionPayment.productId);
      return new PaymentFilter(chargeId, partner, null, serviceId, amount, productCode, description, paymentId, offline, productId);
   }

   public static PaymentFilter getCachedFilter() {
      return cachedFilter;
   }

   /**
    * Looks up each row view once when the holder is created so binding does not repeat
    * findViewById calls.
    */
   final class TransactionViewHolder extends ItemListView.RowHolder {
      private View statusView;
      private ImageView logoView;
      private TextView nameView;
      private TextView statusLabelView;
      private TextView amountView;
      private TextView dateView;
      private NetworkImageView partnerLogoView;

      TransactionViewHolder(View view) {
         super(view);
         this.statusView = view.findViewById(it.albelor.pci.R.id.transaction_status);
         this.logoView = (ImageView)view.findViewById(com.ixmetor.albelor.R.id.transaction_logo);
         this.nameView = (TextView)view.findViewById(it.albelor.pci.R.id.transaction_name);
         this.statusLabelView = (TextView)view.findViewById(com.ixmetor.albelor.R.id.transaction_status_label);
         this.amountView = (TextView)view.findViewById(it.albelor.pci.R.id.transaction_amount);
         this.dateView = (TextView)view.findViewById(com.ixmetor.albelor.R.id.transaction_date);
         this.partnerLogoView = (NetworkImageView)view.findViewById(it.albelor.pci.R.id.item_partner_logo);
      }
   }
}
