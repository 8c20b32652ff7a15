/*
 * Concrete binding for a layout with a root LinearLayout, an image view and a text view. It maps
 * the views, stores itself on the root, and tracks pending work with a dirty flag that
 * executeBindings clears.
 */
package o

import android.util.SparseIntArray
import android.view.View
import android.widget.LinearLayout
import androidx.databinding.ViewDataBinding
import androidx.databinding.DataBindingComponent
import it.albelor.transactions.R

class ImageTextItemBindingImpl : ImageTextItemBinding {
    /**
     * Set to 1 in the constructor; 0 means nothing is pending.
     */
    private var dirtyFlags = -1L

    constructor(caps: DataBindingComponent?, view: View) :
        this(caps, view, mapBindings(caps, view, 3, includes, viewIdMap))

    private constructor(caps: DataBindingComponent?, view: View, bindings: Array<Any?>) : super(caps, view) {
        (bindings[0] as LinearLayout).setTag(null)
        view.setTag(androidx.databinding.library.R.id.dataBinding, this)
        synchronized(this) {
            dirtyFlags = 1L
        }
        // Schedules a first executeBindings pass, which resets the flag to 0.
        requestRebind()
    }

    final override fun hasPendingBindings(): Boolean {
        synchronized(this) {
            if (dirtyFlags == 0L) {
                return false
            }
        }
        return true
    }

    public final override fun executeBindings() {
        // No expressions to evaluate, so it only marks the binding clean and hasPendingBindings
        // then returns false.
        synchronized(this) {
            dirtyFlags = 0L
        }
    }

    companion object {
        private val includes: ViewDataBinding.IncludedLayouts? = null
        private val viewIdMap = SparseIntArray()

        init {
            viewIdMap.put(R.id.imageView, 1)
            viewIdMap.put(R.id.textView, 2)
        }
    }
}
