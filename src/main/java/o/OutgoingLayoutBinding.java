/*
 * Binds a layout whose root is a FrameLayout and whose one mapped child, the outgoing_layout view,
 * is handed to ExitTransactionBinding. The constructor maps the views, tags the root with this
 * binding, marks it dirty and requests a rebind. The runtime then calls executeBindings, which
 * only clears the flag because nothing is bound. hasPendingBindings and invalidateAll read and set
 * that same flag under the instance lock.
 */
package o;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

public final class OutgoingLayoutBinding extends ExitTransactionBinding {
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    // Maps view ids to their index in the bindings array.
    private static final SparseIntArray VIEW_INDICES;
    /**
     * Nonzero means a rebind is pending; after construction only bit 1 is ever set.
     */
    private long mDirtyFlags;

    static {
        VIEW_INDICES = new SparseIntArray();
        VIEW_INDICES.put(it.albelor.transactions.R.id.outgoing_layout, 1);
    }

    public OutgoingLayoutBinding(DataBindingComponent dataBindingComponent, View view) {
        // Two slots: index 0 holds the root view and index 1 the outgoing_layout view from
        // VIEW_INDICES.
        this(dataBindingComponent, view, mapBindings(dataBindingComponent, view, 2, sIncludes, VIEW_INDICES));
    }

    private OutgoingLayoutBinding(DataBindingComponent dataBindingComponent, View view, Object[] objArr) {
        super(dataBindingComponent, view, (View) objArr[1]);
        // -1 sets every bit while the mapped views are wired up; the block below narrows it to the
        // single bit 1.
        this.mDirtyFlags = -1;
        ((FrameLayout) objArr[0]).setTag(null);
        // Storing the binding under this tag key lets the data binding library find it again from
        // the root view.
        view.setTag(androidx.databinding.library.R.id.dataBinding, this);
        synchronized (this) {
            this.mDirtyFlags = 1;
        }
        requestRebind();
    }

    @Override
    public final boolean hasPendingBindings() {
        synchronized (this) {
            if (this.mDirtyFlags != 0) {
                return true;
            }
            return false;
        }
    }

    @Override
    public final void executeBindings() {
        synchronized (this) {
            this.mDirtyFlags = 0;
        }
    }

    @Override
    public final void invalidateAll() {
        synchronized (this) {
            this.mDirtyFlags = 1;
        }
        requestRebind();
    }

    // The layout declares no variables and observes no fields.
    @Override
    public final boolean setVariable(int variableId, Object variable) {
        return false;
    }

    @Override
    protected final boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }
}
