/*
 * Handles clicks on the pan field. It filters the view model's product options and shows an
 * OptionPickerSheet of the pan kind, with a callback built around this listener, unless the
 * options or the filtered result are null.
 */
package o

import android.view.View

/**
 * Opens the option-picker bottom sheet for the card-data pan field.
 */
internal class PanPickerClickListener(
    internal val cardDataView: RechargeCardDataView,
) : View.OnClickListener {

    override fun onClick(view: View) {
        val filtered = cardDataView.viewModel.productOptions?.let { OptionPickerSheet.filter(it) }
        if (filtered == null) return
        OptionPickerSheet(
            filtered,
            OptionPickerSheet.OptionKind.T_RICARICA_PAN,
            true,
            BottomSheetCallback(this),
        ).show(cardDataView.activity.supportFragmentManager, "BSDFragment")
    }
}
