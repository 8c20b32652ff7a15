/*
 * Declares the binding type for the bank transfer transaction item layout, exposing one view, and
 * inflates that layout with the default binding component.
 */
package o;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.databinding.ViewDataBinding;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.DataBindingUtil;

public abstract class ItemBankTransferTransactionBinding extends ViewDataBinding {
  /**
   * Set once by the constructor from the view a subclass finds in the layout.
   */
  public final View bankTransferLayout;

  protected ItemBankTransferTransactionBinding(Object _bindingComponent, View _root,
      View bankTransferLayout) {
    // Zero observable local fields are registered, so no field changes reach this binding.
    super(_bindingComponent, _root, 0);
    this.bankTransferLayout = bankTransferLayout;
  }

  public static ItemBankTransferTransactionBinding inflate(LayoutInflater inflater,
      ViewGroup root) {
    DataBindingComponent component = DataBindingUtil.getDefaultComponent();
    // The result is not attached to root; the caller adds it where needed.
    return (ItemBankTransferTransactionBinding) ViewDataBinding.inflateInternal(inflater,
        it.albelor.transactions.R.layout.tps_item_bank_transfer_transaction, root, false, component);
  }
}
