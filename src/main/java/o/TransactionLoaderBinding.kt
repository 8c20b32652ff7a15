/*
 * Abstract binding for the transaction loader card: it exposes the progress bar and inflates the
 * layout with the default binding component, and LoaderBinding supplies the concrete view mapping.
 */
package o

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ProgressBar
import androidx.databinding.ViewDataBinding
import androidx.databinding.DataBindingUtil
import it.albelor.transactions.R

abstract class TransactionLoaderBinding protected constructor(
    bindingComponent: Any?,
    view: View,
    @JvmField val progressBar: ProgressBar?
) : ViewDataBinding(bindingComponent, view, 0) {

    companion object {
        @JvmStatic
        fun inflate(inflater: LayoutInflater, group: ViewGroup?): TransactionLoaderBinding {
            val caps = DataBindingUtil.getDefaultComponent()
            // attachToParent is false, so the caller adds the returned root to group itself.
            return ViewDataBinding.inflateInternal<TransactionLoaderBinding>(
                inflater,
                R.layout.tps_item_card_transaction_loader,
                group,
                false,
                caps
            )
        }
    }
}
