/*
 * Runs with a list of categories after a transaction's category is changed. It posts the change to
 * state shared across the activity, logs an analytics event, then refreshes the fragment's list
 * and scrolls back to the top.
 */
package o;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

import app.AnalyticsEvent;
import androidx.lifecycle.MutableLiveData;

import java.util.List;

public final class PostListAction implements Function1 {
    private TransactionDetailFragment fragment;

    public PostListAction(TransactionDetailFragment fragment) {
        this.fragment = fragment;
    }

    // Publishes the changed category, logs the change and shows the list again from the top.
    @Override
    public final Object invoke(Object p1) {
        TransactionDetailFragment fragment = this.fragment;
        List list = (List) p1;
        TransactionSharedState.Companion companion = TransactionSharedState.Companion;
        ((MutableLiveData) companion.get(fragment.requireActivity()).categoryChangeLiveData.getValue()).postValue(new CategoryChange(list, fragment.transactionDetail.transactionDetails.transactionCategoryAndExtraData.categoryName, String.valueOf(fragment.transactionDetail.transactionPayment.spPaymTransId)));
        Analytics.logEvent$default((AnalyticsManager) AnalyticsManager.Companion.getInstance(fragment.requireActivity()), AnalyticsEvent.MODIFY_CATEGORY, null, null, 6, null);
        ((TransactionDetailAdapter) fragment.adapter).transactionDetail = fragment.transactionDetail;
        ((TransactionDetailAdapter) fragment.adapter).notifyDataSetChanged();
        // The scroll to the top runs after the refresh is requested.
        fragment.recyclerView.smoothScrollToPosition(0);
        return Unit.INSTANCE;
    }
}
