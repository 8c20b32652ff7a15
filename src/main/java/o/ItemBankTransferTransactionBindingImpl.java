/*
 * Concrete binding for a layout with no variables: it maps the layout's views once, then tracks
 * only whether a rebind is pending. mDirtyFlags is read and written under the instance lock;
 * construction and invalidateAll set it to 1 and schedule a rebind, and executeBindings clears it
 * to 0 without touching any view.
 */
package o;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;

import androidx.databinding.ViewDataBinding;
import androidx.databinding.DataBindingComponent;

public final class ItemBankTransferTransactionBindingImpl extends ItemBankTransferTransactionBinding {

  private static final ViewDataBinding.IncludedLayouts sIncludes = null;

  private static final SparseIntArray sViewsWithIds;

  static {
    sViewsWithIds = new SparseIntArray();
    // Puts the id-tagged view in slot 1 of the bindings array; slot 0 holds the root.
    sViewsWithIds.put(it.albelor.transactions.R.id.bank_transfer_layout, 1);
  }

  private long mDirtyFlags = -1L;

  public ItemBankTransferTransactionBindingImpl(DataBindingComponent bindingComponent, View root) {
    // Two slots are requested: the root and the one id-mapped view.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 2, sIncludes, sViewsWithIds));
  }

  private ItemBankTransferTransactionBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // bindings[1] is the view found through the id mapping above.
    super(bindingComponent, root, (View) bindings[1]
        );
    ((FrameLayout) bindings[0]).setTag(null);
    // Tagging the root lets the library find this binding again from its view.
    root.setTag(androidx.databinding.library.R.id.dataBinding, this);

    // mark the binding dirty and schedule a rebind
    synchronized(this) {
      mDirtyFlags = 1L;
    }
    requestRebind();
  }

  @Override
  public boolean hasPendingBindings() {
    synchronized(this) {
      // Any nonzero value, including the initial 1, means a rebind is still due.
      if (mDirtyFlags != 0) {
        return true;
      }
    }
    return false;
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
      mDirtyFlags = 1L;
    }
    requestRebind();
  }

  // The layout declares no variables and observes no fields.
  @Override
  public boolean setVariable(int variableId, Object variable) {
    return false;
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    return false;
  }

  @Override
  protected void executeBindings() {
    synchronized(this) {
      mDirtyFlags = 0L;
    }
  }
}
