package o;

import android.view.View;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

/**
 * Base of the profile card's call-ko binding: holds the call-ko view; the layout has no variables,
 * so binding only clears the pending flags (executeBindings).
 */
public abstract class ProfileCardCallKoBindingBase extends ViewDataBinding {
    public final View callKoView;

    protected ProfileCardCallKoBindingBase(DataBindingComponent bind, View root, View callKoView) {
        super(bind, root, 0);
        this.callKoView = callKoView;
    }

    @Override
    public void invalidateAll() {
        requestRebind();
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }
}
