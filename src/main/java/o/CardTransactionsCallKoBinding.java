/*
 * Data binding base class for one fragment layout, holding a reference to its content view.
 */
package o;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.databinding.ViewDataBinding;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.DataBindingUtil;

public abstract class CardTransactionsCallKoBinding extends ViewDataBinding {

  public final View contentView;

  protected CardTransactionsCallKoBinding(Object _bindingComponent, View _root, View contentView) {
    // Passes 0 as the count of locally observed fields, so this binding tracks no observables.
    super(_bindingComponent, _root, 0);
    this.contentView = contentView;
  }

  public static CardTransactionsCallKoBinding inflate(LayoutInflater inflater, ViewGroup root) {
    DataBindingComponent component = DataBindingUtil.getDefaultComponent();
    // Inflates with attachToRoot false, so the caller must add the view to root itself.
    return ViewDataBinding.inflateInternal(inflater,
        it.albelor.transactions.R.layout.tps_fragment_card_transactions_call_ko, root, false, component);
  }
}
