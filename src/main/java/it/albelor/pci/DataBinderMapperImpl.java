/*
 * Maps a single layout, the bank transfer empty view holder, between its R.layout id, its view tag
 * and the TransferReceiptBinding class. The structure matches the other mappers: a SparseIntArray
 * turns the resource id into local constant 1, a tag check picks the binding, and getLayoutId
 * answers the reverse question.
 */
package it.albelor.pci;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.ViewDataBinding;

import java.util.ArrayList;
import java.util.List;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import o.TransferReceiptBinding;

public class DataBinderMapperImpl extends DataBinderMapper {

  /**
   * Starts at 1 because a missing SparseIntArray key reads as 0.
   */
  private static final int LAYOUT_PCIBANKTRANSFERTRANSACTIONSEMPTYVIEWHOLDER = 1;

  private static final SparseIntArray INTERNAL_LAYOUT_ID_LOOKUP = new SparseIntArray(1);

  static {
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.pci_bank_transfer_transactions_empty_viewholder, LAYOUT_PCIBANKTRANSFERTRANSACTIONSEMPTYVIEWHOLDER);
  }

  @Override
  public final ViewDataBinding getDataBinder(DataBindingComponent component, View view, int
      layoutId) {
    // Any other layout id reads as 0 here and falls through to null.
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    if(localizedLayoutId > 0) {
      final Object tag = view.getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      switch(localizedLayoutId) {
        case  LAYOUT_PCIBANKTRANSFERTRANSACTIONSEMPTYVIEWHOLDER: {
          // A tag other than this exact string throws rather than binding.
          if("layout/pci_bank_transfer_transactions_empty_viewholder_0".equals(tag)) {
            return new TransferReceiptBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for pci_bank_transfer_transactions_empty_viewholder is invalid. Received: " + tag);
        }
      }
    }
    return null;
  }

  @Override
  public final ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int
      layoutId) {
    if(views == null || views.length == 0) {
      return null;
    }
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    if(localizedLayoutId > 0) {
      final Object tag = views[0].getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      // With no cases, a tagged view array for this layout still ends at null.
      switch(localizedLayoutId) {
      }
    }
    return null;
  }

  @Override
  public final List<DataBinderMapper> collectDependencies() {
    ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(2);
    result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
    return result;
  }

  @Override
  public final int getLayoutId(String tag) {
    // With only one layout, the tag is compared directly and no map is built; any other tag,
    // including null, gives 0.
    return "layout/pci_bank_transfer_transactions_empty_viewholder_0".equals(tag) ? R.layout.pci_bank_transfer_transactions_empty_viewholder : 0;
  }

  @Override
  public final String convertBrIdToString(int localId) {
    // this module's BR holds only _all
    return localId == 0 ? "_all" : null;
  }
}
