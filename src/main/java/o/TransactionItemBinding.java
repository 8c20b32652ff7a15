/*
 * Binds a transaction list item whose root is an ItemLayout, mapping twelve ids to views and
 * passing nine of them to ItemBindingBase: the card, the date container, day, month, year,
 * description, amount, category and details container. The separator, pending_description and
 * transaction_container views are mapped but not handed on. A single dirty flag is set in the
 * constructor and cleared by executeBindings, and hasPendingBindings reads it. This class binds no
 * variables.
 */
package o;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

public final class TransactionItemBinding extends ItemBindingBase {
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    // Maps view ids to their index in the bindings array.
    private static final SparseIntArray VIEW_INDICES;
    private long mDirtyFlags;

    static {
        VIEW_INDICES = new SparseIntArray();
        VIEW_INDICES.put(it.albelor.transactions.R.id.transaction_card_view, 1);
        VIEW_INDICES.put(it.albelor.transactions.R.id.date_container, 2);
        VIEW_INDICES.put(it.albelor.transactions.R.id.day, 3);
        VIEW_INDICES.put(it.albelor.transactions.R.id.month, 4);
        VIEW_INDICES.put(it.albelor.transactions.R.id.year, 5);
        VIEW_INDICES.put(it.albelor.transactions.R.id.transaction_container, 6);
        VIEW_INDICES.put(it.albelor.transactions.R.id.transaction_description, 7);
        VIEW_INDICES.put(it.albelor.transactions.R.id.transaction_amount, 8);
        VIEW_INDICES.put(it.albelor.transactions.R.id.transaction_category, 9);
        VIEW_INDICES.put(it.albelor.transactions.R.id.separator, 10);
        VIEW_INDICES.put(it.albelor.transactions.R.id.pending_description, 11);
        VIEW_INDICES.put(it.albelor.transactions.R.id.transaction_details_container, 12);
    }

    public TransactionItemBinding(DataBindingComponent dataBindingComponent, View view) {
        // Thirteen slots: index 0 is the root, and indices 1 to 12 come from VIEW_INDICES.
        this(dataBindingComponent, view, mapBindings(dataBindingComponent, view, 13, sIncludes, VIEW_INDICES));
    }

    private TransactionItemBinding(DataBindingComponent dataBindingComponent, View view, Object[] objArr) {
        // Arguments follow the super constructor's order, not index order; for example index 8
        // (amount) comes before index 1 (card view). A view whose type differs from its cast
        // throws ClassCastException here.
        super(dataBindingComponent, view, (ItemLayout) objArr[2], (TextView) objArr[3], (TextView) objArr[4], (TransactionAmountView) objArr[8], (ItemCardView) objArr[1], (TextView) objArr[9], (TextView) objArr[7], (TransactionDetailsLayout) objArr[12], (TextView) objArr[5]);
        // -1 marks every bit dirty during construction; the synchronized block below narrows it to
        // 1.
        this.mDirtyFlags = -1;
        ((ItemLayout) objArr[0]).setTag(null);
        view.setTag(androidx.databinding.library.R.id.dataBinding, this);
        synchronized (this) {
            this.mDirtyFlags = 1;
        }
        requestRebind();
    }

    @Override
    public final boolean hasPendingBindings() {
        synchronized (this) {
            if (this.mDirtyFlags != 0) {
                return true;
            }
            return false;
        }
    }

    @Override
    public final void executeBindings() {
        synchronized (this) {
            // Only resets the flag, since this layout has no binding expressions to evaluate.
            this.mDirtyFlags = 0;
        }
    }
}
