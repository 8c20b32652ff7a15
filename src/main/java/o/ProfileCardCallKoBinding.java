/*
 * Data binding class for a layout with one id-bearing child view and no bound variables.
 * Construction maps the views, marks the binding dirty and requests a rebind, and executeBindings
 * only clears the dirty flag.
 */
package o;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.ViewDataBinding;
import androidx.databinding.DataBindingComponent;

public final class ProfileCardCallKoBinding extends ProfileCardCallKoBindingBase {
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds;
    /**
     * Guarded by this; a nonzero value means a rebind is pending.
     */
    private long mDirtyFlags;

    @Override
    public final boolean hasPendingBindings() {
        synchronized (this) {
            return this.mDirtyFlags != 0;
        }
    }

    @Override
    public final void executeBindings() {
        synchronized (this) {
            this.mDirtyFlags = 0L;
        }
    }

    static {
        sViewsWithIds = new SparseIntArray();
        // Puts that view at index 1 of the mapped-views array, while index 0 holds the RootLayout
        // root.
        sViewsWithIds.put(it.albelor.transactions.R.id.profile_card_call_ko_view, 1);
    }

    public ProfileCardCallKoBinding(DataBindingComponent bind, View root) {
        this(bind, root, mapBindings(bind, root, 2, sIncludes, sViewsWithIds));
    }

    private ProfileCardCallKoBinding(DataBindingComponent bind, View root, Object[] bindingComponent) {
        super(bind, root, (View) bindingComponent[1]);
        this.mDirtyFlags = -1L;
        ((RootLayout) bindingComponent[0]).setTag(null);
        root.setTag(androidx.databinding.library.R.id.dataBinding, this);
        synchronized (this) {
            // Setting the flag before requestRebind makes hasPendingBindings report true until
            // executeBindings runs.
            this.mDirtyFlags = 1L;
        }
        requestRebind();
    }
}
