/*
 * Concrete loader card binding: it maps the root LinearLayout and the progress bar, hands the
 * progress bar to TransactionLoaderBinding, and keeps a dirty flag. The constructor and
 * invalidateAll set the flag and request a rebind, and executeBindings clears it.
 */
package o

import android.util.SparseIntArray
import android.view.View
import android.widget.LinearLayout
import android.widget.ProgressBar
import androidx.databinding.ViewDataBinding
import androidx.databinding.DataBindingComponent
import it.albelor.transactions.R

class LoaderBinding : TransactionLoaderBinding {
    private var dirtyFlags = -1L

    /**
     * Two slots: the root at index 0 and the progress bar at index 1.
     */
    constructor(caps: DataBindingComponent?, view: View) :
        this(caps, view, mapBindings(caps, view, 2, includes, viewIdMap))

    /**
     * bindings[1] is the progress bar because viewIdMap maps R.id.progress_bar to index 1.
     */
    private constructor(caps: DataBindingComponent?, view: View, bindings: Array<Any?>) :
        super(caps, view, bindings[1] as ProgressBar?) {
        (bindings[0] as LinearLayout).setTag(null)
        view.setTag(androidx.databinding.library.R.id.dataBinding, this)
        synchronized(this) {
            dirtyFlags = 1L
        }
        requestRebind()
    }

    /**
     * Any nonzero flag, including the initial -1, counts as pending until executeBindings runs.
     */
    final override fun hasPendingBindings(): Boolean {
        synchronized(this) {
            if (dirtyFlags == 0L) {
                return false
            }
        }
        return true
    }

    public final override fun executeBindings() {
        synchronized(this) {
            dirtyFlags = 0L
        }
    }

    /**
     * With no expressions bound, the rebind this schedules just resets the flag to 0.
     */
    override fun invalidateAll() {
        synchronized(this) {
            dirtyFlags = 1L
        }
        requestRebind()
    }

    // The layout declares no variables and observes no fields.
    override fun setVariable(variableId: Int, value: Any?): Boolean = false

    override fun onFieldChange(localFieldId: Int, `object`: Any?, fieldId: Int): Boolean = false

    companion object {
        private val includes: ViewDataBinding.IncludedLayouts? = null
        private val viewIdMap = SparseIntArray()

        init {
            viewIdMap.put(R.id.progress_bar, 1)
        }
    }
}
