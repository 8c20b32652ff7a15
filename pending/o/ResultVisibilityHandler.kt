/*
 * Runs with a capture result: if the filter has a name, it marks the favourite as set in the
 * fragment's UI and closes the dialog, then reports any error stored on the filter.
 */
package o

import android.view.View
import com.google.android.material.bottomsheet.BottomSheetDialog
import it.albelor.paymentsection.R

internal class ResultVisibilityHandler(
    private val item: NameUpdateHandler,
    private val dialog: BottomSheetDialog?
) :
    Function1<FastRechargeResponse, Unit> {
    override fun invoke(result: FastRechargeResponse) {
        if (FastRechargeFragment.getFilter()?.name != null) {
            FastRechargeFragment.getFavouriteHintView(item.checker)?.visibility = View.INVISIBLE
            FastRechargeFragment.getImageView(item.checker)?.setImageResource(R.drawable.ic_heart_dark_yellow)
            FastRechargeFragment.getImageView(item.checker)?.setOnClickListener(null)
            dialog?.dismiss()
        }
        // The error is read from the filter, and this check runs whether or not the name branch
        // ran.
        FastRechargeFragment.getFilter()?.error?.let {
            FastRechargeFragment.onNetworkError(item.checker, it)
        }
    }
}
