/*
 * Maps layout resource ids and view tags to generated binding classes for nine layouts.
 * getDataBinder turns an R.layout id into a local constant through INTERNAL_LAYOUT_ID_LOOKUP, then
 * requires the root view's tag to equal one of that layout's tag strings and builds the matching
 * binding. The header layout has three tags (default, xxxhdpi, xhdpi), each with its own binding
 * class. getLayoutId goes the other way, from tag to R.layout id, through the lazily built
 * InnerLayoutIdLookup. collectDependencies adds the androidx base adapters mapper.
 */
package it.albelor.transactions;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.ViewDataBinding;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import common.FragmentCardTransactionsCallKoBinding;
import common.FragmentCardTransactionsEmptyListBinding;
import common.FragmentCardTransactionsHeaderBinding;
import common.FragmentCardTransactionsHeaderXhdpiBinding;
import common.FragmentCardTransactionsHeaderXxxhdpiBinding;
import common.ItemBankTransferTransactionBinding;
import common.ItemBankTransfersEmptyBinding;
import common.ItemCardEntranceTransactionBinding;
import common.ItemCardExitTransactionBinding;
import common.ItemCardPendingTransactionBinding;
import common.ItemCardTransactionLoaderBinding;

public class DataBinderMapperImpl extends DataBinderMapper {

  /**
   * Local constants start at 1 because SparseIntArray.get returns 0 for a missing key, so 0 is
   * kept to mean "not a layout of this mapper".
   */
  private static final int LAYOUT_TPSFRAGMENTCARDTRANSACTIONSCALLKO = 1;

  private static final int LAYOUT_TPSFRAGMENTCARDTRANSACTIONSEMPTYLIST = 2;

  private static final int LAYOUT_TPSFRAGMENTCARDTRANSACTIONSHEADER = 3;

  private static final int LAYOUT_TPSITEMBANKTRANSFERTRANSACTION = 4;

  private static final int LAYOUT_TPSITEMBANKTRANSFERSEMPTY = 5;

  private static final int LAYOUT_TPSITEMCARDENTRANCETRANSACTION = 6;

  private static final int LAYOUT_TPSITEMCARDEXITTRANSACTION = 7;

  private static final int LAYOUT_TPSITEMCARDPENDINGTRANSACTION = 8;

  private static final int LAYOUT_TPSITEMCARDTRANSACTIONLOADER = 9;

  /**
   * Keyed by R.layout id, valued by the local constants above; its nine entries match the nine
   * constants.
   */
  private static final SparseIntArray INTERNAL_LAYOUT_ID_LOOKUP = new SparseIntArray(9);

  static {
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.tps_fragment_card_transactions_call_ko, LAYOUT_TPSFRAGMENTCARDTRANSACTIONSCALLKO);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.tps_fragment_card_transactions_empty_list, LAYOUT_TPSFRAGMENTCARDTRANSACTIONSEMPTYLIST);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.tps_fragment_card_transactions_header, LAYOUT_TPSFRAGMENTCARDTRANSACTIONSHEADER);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.tps_item_bank_transfer_transaction, LAYOUT_TPSITEMBANKTRANSFERTRANSACTION);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.tps_item_bank_transfers_empty, LAYOUT_TPSITEMBANKTRANSFERSEMPTY);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.tps_item_card_entrance_transaction, LAYOUT_TPSITEMCARDENTRANCETRANSACTION);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.tps_item_card_exit_transaction, LAYOUT_TPSITEMCARDEXITTRANSACTION);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.tps_item_card_pending_transaction, LAYOUT_TPSITEMCARDPENDINGTRANSACTION);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.tps_item_card_transaction_loader, LAYOUT_TPSITEMCARDTRANSACTIONLOADER);
  }

  @Override
  public final ViewDataBinding getDataBinder(DataBindingComponent component, View view, int
      layoutId) {
    // An id from outside this module finds no entry and yields 0, which skips the block and
    // returns null.
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    if(localizedLayoutId > 0) {
      final Object tag = view.getTag();
      // Without a tag the layout variant cannot be told apart, so this fails instead of returning
      // null.
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      // Every case throws IllegalArgumentException on an unknown tag, so a view inflated from some
      // other layout is never bound with the wrong class.
      switch(localizedLayoutId) {
        case  LAYOUT_TPSFRAGMENTCARDTRANSACTIONSCALLKO: {
          if("layout/tps_fragment_card_transactions_call_ko_0".equals(tag)) {
            return new FragmentCardTransactionsCallKoBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for tps_fragment_card_transactions_call_ko is invalid. Received: " + tag);
        }
        case  LAYOUT_TPSFRAGMENTCARDTRANSACTIONSEMPTYLIST: {
          if("layout/tps_fragment_card_transactions_empty_list_0".equals(tag)) {
            return new FragmentCardTransactionsEmptyListBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for tps_fragment_card_transactions_empty_list is invalid. Received: " + tag);
        }
        // The three header tags differ only in their resource folder prefix; since they are
        // distinct strings, the order of these checks does not change the result.
        case  LAYOUT_TPSFRAGMENTCARDTRANSACTIONSHEADER: {
          if("layout/tps_fragment_card_transactions_header_0".equals(tag)) {
            return new FragmentCardTransactionsHeaderBinding(component, view);
          }
          if("layout-xxxhdpi/tps_fragment_card_transactions_header_0".equals(tag)) {
            return new FragmentCardTransactionsHeaderXxxhdpiBinding(component, view);
          }
          if("layout-xhdpi/tps_fragment_card_transactions_header_0".equals(tag)) {
            return new FragmentCardTransactionsHeaderXhdpiBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for tps_fragment_card_transactions_header is invalid. Received: " + tag);
        }
        case  LAYOUT_TPSITEMBANKTRANSFERTRANSACTION: {
          if("layout/tps_item_bank_transfer_transaction_0".equals(tag)) {
            return new ItemBankTransferTransactionBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for tps_item_bank_transfer_transaction is invalid. Received: " + tag);
        }
        case  LAYOUT_TPSITEMBANKTRANSFERSEMPTY: {
          if("layout/tps_item_bank_transfers_empty_0".equals(tag)) {
            return new ItemBankTransfersEmptyBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for tps_item_bank_transfers_empty is invalid. Received: " + tag);
        }
        case  LAYOUT_TPSITEMCARDENTRANCETRANSACTION: {
          if("layout/tps_item_card_entrance_transaction_0".equals(tag)) {
            return new ItemCardEntranceTransactionBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for tps_item_card_entrance_transaction is invalid. Received: " + tag);
        }
        case  LAYOUT_TPSITEMCARDEXITTRANSACTION: {
          if("layout/tps_item_card_exit_transaction_0".equals(tag)) {
            return new ItemCardExitTransactionBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for tps_item_card_exit_transaction is invalid. Received: " + tag);
        }
        case  LAYOUT_TPSITEMCARDPENDINGTRANSACTION: {
          if("layout/tps_item_card_pending_transaction_0".equals(tag)) {
            return new ItemCardPendingTransactionBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for tps_item_card_pending_transaction is invalid. Received: " + tag);
        }
        case  LAYOUT_TPSITEMCARDTRANSACTIONLOADER: {
          if("layout/tps_item_card_transaction_loader_0".equals(tag)) {
            return new ItemCardTransactionLoaderBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for tps_item_card_transaction_loader is invalid. Received: " + tag);
        }
      }
    }
    // Null tells the caller that this mapper has no binding for the id.
    return null;
  }

  @Override
  public final ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int
      layoutId) {
    // Returning early here means views[0] always exists below.
    if(views == null || views.length == 0) {
      return null;
    }
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    if(localizedLayoutId > 0) {
      // Only the first view's tag is read; the other views are not checked.
      final Object tag = views[0].getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      // With no cases, any known layout with a non-null tag still ends at null, and an untagged
      // one still throws.
      switch(localizedLayoutId) {
      }
    }
    return null;
  }

  @Override
  public final List<DataBinderMapper> collectDependencies() {
    // Holds one mapper: the base adapters mapper from the androidx data binding library.
    ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(1);
    result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
    return result;
  }

  @Override
  public final int getLayoutId(String tag) {
    // Unknown tags give 0, so another mapper can handle them.
    Integer tmpVal = InnerLayoutIdLookup.sKeys.get(tag);
    // A missing tag gives a null Integer, which becomes 0 instead of being unboxed.
    return tmpVal == null ? 0 : tmpVal;
  }

  @Override
  public final String convertBrIdToString(int localId) {
    // this module's BR holds only _all
    return localId == 0 ? "_all" : null;
  }

  /**
   * Java builds sKeys only when this class is first used, which happens on the first getLayoutId
   * call.
   */
  private static class InnerLayoutIdLookup {
    /**
     * Eleven entries: one tag for each of eight layouts and three tags for the header.
     */
    static final HashMap<String, Integer> sKeys = new HashMap<String, Integer>(11);

    static {
      sKeys.put("layout/tps_fragment_card_transactions_call_ko_0", R.layout.tps_fragment_card_transactions_call_ko);
      sKeys.put("layout/tps_fragment_card_transactions_empty_list_0", R.layout.tps_fragment_card_transactions_empty_list);
      sKeys.put("layout/tps_fragment_card_transactions_header_0", R.layout.tps_fragment_card_transactions_header);
      // The xxxhdpi and xhdpi header tags map to the same R.layout id as the default one, so
      // getLayoutId cannot tell them apart and getDataBinder chooses the class by tag.
      sKeys.put("layout-xxxhdpi/tps_fragment_card_transactions_header_0", R.layout.tps_fragment_card_transactions_header);
      sKeys.put("layout-xhdpi/tps_fragment_card_transactions_header_0", R.layout.tps_fragment_card_transactions_header);
      sKeys.put("layout/tps_item_bank_transfer_transaction_0", R.layout.tps_item_bank_transfer_transaction);
      sKeys.put("layout/tps_item_bank_transfers_empty_0", R.layout.tps_item_bank_transfers_empty);
      sKeys.put("layout/tps_item_card_entrance_transaction_0", R.layout.tps_item_card_entrance_transaction);
      sKeys.put("layout/tps_item_card_exit_transaction_0", R.layout.tps_item_card_exit_transaction);
      sKeys.put("layout/tps_item_card_pending_transaction_0", R.layout.tps_item_card_pending_transaction);
      sKeys.put("layout/tps_item_card_transaction_loader_0", R.layout.tps_item_card_transaction_loader);
    }
  }
}
