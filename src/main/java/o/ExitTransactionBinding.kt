/*
 * Abstract data binding for the exit transaction card layout: it exposes one child view as
 * contentView and inflates the layout with the default binding component.
 */
package o

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.databinding.ViewDataBinding
import androidx.databinding.DataBindingUtil
import it.albelor.transactions.R

abstract class ExitTransactionBinding protected constructor(
    bindingComponent: Any?,
    view: View,
    @JvmField val contentView: View?
) : ViewDataBinding(bindingComponent, view, 0) {

    companion object {
        @JvmStatic
        fun inflate(inflater: LayoutInflater, group: ViewGroup?): ExitTransactionBinding {
            val caps = DataBindingUtil.getDefaultComponent()
            // attachToParent is false, so the inflated root is not added to group; group only
            // supplies layout params, and the caller attaches the returned root.
            return ViewDataBinding.inflateInternal<ExitTransactionBinding>(
                inflater,
                R.layout.tps_item_card_exit_transaction,
                group,
                false,
                caps
            )
        }
    }
}
