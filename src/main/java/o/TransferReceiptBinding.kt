/*
 * Serves as a data binding class for a receipt layout that has no bound variables. It maps three
 * views, two of them looked up by id, tags the root with itself, marks itself dirty and requests a
 * rebind. executeBindings only clears the dirty flags, so pending bindings are reported only until
 * the first rebind runs.
 */
package o

import android.util.SparseIntArray
import android.view.View
import androidx.databinding.DataBindingComponent
import androidx.databinding.ViewDataBinding
import it.albelor.pci.R

class TransferReceiptBinding private constructor(
    caps: DataBindingComponent,
    view: View,
    bindings: Array<Any?>
) : BaseTransferReceiptBinding(caps, view) {
    /**
     * Read and written only under this object's lock.
     */
    private var mDirtyFlags: Long = -1

    constructor(caps: DataBindingComponent, view: View) :
        this(caps, view, mapBindings(caps, view, 3, sIncludes, sViewsWithIds))

    init {

        (bindings[0] as View).tag = null
        view.setTag(androidx.databinding.library.R.id.dataBinding, this)
        synchronized(this) {
            mDirtyFlags = 0x1
        }
        requestRebind()
    }

    override fun hasPendingBindings(): Boolean {
        synchronized(this) {
            return mDirtyFlags != 0L
        }
    }

    override fun executeBindings() {
        synchronized(this) {
            mDirtyFlags = 0
        }
    }

    companion object {
        private val sIncludes: ViewDataBinding.IncludedLayouts? = null
        private val sViewsWithIds = SparseIntArray()

        init {
            sViewsWithIds.put(R.id.imageView2, 1)
            sViewsWithIds.put(R.id.textView3, 2)
        }
    }
}
