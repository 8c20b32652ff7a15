/*
 * Reports a click to the binder's callback as the view given at construction plus the
 * category-modify field found in the shortcut layout, not the clicked view.
 */
package o

import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import com.ixmetor.albelor.R

class CategoryModifyClickListener(
    private val cases: TransactionDetailBinder,
    private val view: View,
    private val shortcut: ConstraintLayout
) : View.OnClickListener {
    override fun onClick(v: View?)
        {
            TransactionDetailBinder.getCallback(cases).onViewClicked(view, shortcut.findViewById(R.id.field_category_category_modify))
        }
}
