/*
 * Declares the data binding of a movement's row, which holds each view of the row as a field
 * passed in through its constructor. The file also declares the view subclasses that those fields
 * are typed with. The row binds no variables, so a rebind request only asks for a rebind, and
 * every variable or field change is turned down.
 */
package o

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import androidx.cardview.widget.CardView
import androidx.databinding.DataBindingComponent
import androidx.databinding.ViewDataBinding

/** The views of a movement's row (o/TransactionItemBinding.java); the row binds no variables. */
abstract class ItemBindingBase(
    bindingComponent: DataBindingComponent?,
    root: View,
    @JvmField val dateContainer: ItemLayout,
    @JvmField val day: TextView,
    @JvmField val month: TextView,
    @JvmField val transactionAmount: TransactionAmountView,
    @JvmField val transactionCardView: ItemCardView,
    @JvmField val transactionCategory: TextView,
    @JvmField val transactionDescription: TextView,
    @JvmField val transactionDetailsContainer: TransactionDetailsLayout,
    @JvmField val year: TextView
) : ViewDataBinding(bindingComponent, root, 0) {
    /**
     * With no variables to reset, invalidating the row comes down to asking for a rebind.
     */
    override fun invalidateAll() = requestRebind()
    /**
     * False tells the binding library that no variable id belongs to this layout.
     */
    override fun setVariable(variableId: Int, value: Any?) = false
    /**
     * False means no observed field change ever triggers a rebind.
     */
    override fun onFieldChange(localFieldId: Int, `object`: Any?, fieldId: Int) = false
}

/**
 * Each view keeps the two-argument constructor, the one the layout inflater calls for views
 * declared in XML.
 */
class ItemLayout(context: Context, attrs: AttributeSet?) : LinearLayout(context, attrs)
class ItemCardView(context: Context, attrs: AttributeSet?) : CardView(context, attrs)
class TransactionAmountView(context: Context, attrs: AttributeSet?) : TextView(context, attrs)
class TransactionDetailsLayout(context: Context, attrs: AttributeSet?) : LinearLayout(context, attrs)
