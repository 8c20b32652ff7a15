package o

import android.view.View
import androidx.fragment.app.FragmentActivity

/**
 * A row of the category screen: the payment of [state] takes the category at [index] of
 * [categories] on the backend, then the screen closes on its receipt, which reads it again.
 */
class CategoryClickListener(
    private val adapter: CategoryItemAdapter,
    private val categories: List<*>,
    private val index: Int,
    private val state: CategoryState
) : View.OnClickListener {
    override fun onClick(v: View?) {
        val activity = adapter.categoryFragment.requireActivity()
        val category = categories[index] as Category
        adapter.selected = index
        adapter.notifyDataSetChanged()
        PaymentService().changeCategory(state.transactionId, category.id, {
            ReceiptModels.getRefreshModel(activity).refreshRequested.value.value = true
            PaymentService.reloadArchive(activity)
            AppNavigator.getInstance(activity).navController.navigateUp()
        }, { DialogHelper.show(activity, ErrorDialogConfig(it.errorDescription ?: "", it.message ?: "", IconType.RED_X, 0, 5)) })
    }
}
