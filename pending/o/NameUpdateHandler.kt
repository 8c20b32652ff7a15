/*
 * Puts the entered name on the shared filter and passes that filter, with success and error
 * handlers, to a new ReceiptCaptureTask; does nothing without a filter.
 */
package o

import com.google.android.material.bottomsheet.BottomSheetDialog

internal class NameUpdateHandler(val checker: FastRechargeFragment) : Function2<BottomSheetDialog?, String, Unit> {

    override fun invoke(dialog: BottomSheetDialog?, name: String) {
        FastRechargeFragment.getFilter()?.let { filter ->
            filter.name = name
            ReceiptCaptureTask().configure(filter, ResultVisibilityHandler(this, dialog),
                NetworkErrorHandler(checker))
        }
    }
}
