/*
 * Declares the data binding type for the empty card-transactions layout and inflates that layout
 * with the default binding component.
 */
package o;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.databinding.ViewDataBinding;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.DataBindingUtil;

public abstract class CardTransactionsEmptyListBinding extends ViewDataBinding {

  protected CardTransactionsEmptyListBinding(Object _bindingComponent,
      View _root) {
    // Zero is the count of observable local fields, since this binding watches none.
    super(_bindingComponent, _root, 0);
  }

  public static CardTransactionsEmptyListBinding inflate(LayoutInflater inflater,
      ViewGroup root) {
    DataBindingComponent component = DataBindingUtil.getDefaultComponent();
    // Passing false leaves the inflated view unattached to root, which only supplies layout
    // parameters.
    return (CardTransactionsEmptyListBinding) ViewDataBinding.inflateInternal(inflater,
        it.albelor.transactions.R.layout.tps_fragment_card_transactions_empty_list, root, false, component);
  }
}
