/*
 * Provides a CheckBox whose button, background and text tints are managed by three helpers. The
 * constructor wraps the context, passes the view to ThemeChecks.verify, and then has each helper
 * load its values from the layout attributes. Drawable and background setters call the superclass
 * first and then notify the matching helper. drawableStateChanged reapplies the background and
 * text tints after each state change.
 */
package o;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.widget.CheckBox;

public class TintedCheckBox extends CheckBox implements ButtonTintable, BackgroundTintable {
    private final CompoundButtonHelper mCompoundButtonHelper;
    private final BackgroundTintHelper mBackgroundTintHelper;
    private final TextHelper mTextHelper;

    public TintedCheckBox(Context context) {
        this(context, null);
    }

    public TintedCheckBox(Context context, AttributeSet attrs) {
        this(context, attrs, androidx.appcompat.R.attr.checkboxStyle);
    }

    public TintedCheckBox(Context context, AttributeSet attrs, int defStyleAttr) {
        // The wrapped context is what getContext() returns from now on, so the theme check and
        // later resource lookups use it.
        super(TintContexts.wrap(context), attrs, defStyleAttr);

        ThemeChecks.verify(this, getContext());

        mCompoundButtonHelper = new CompoundButtonHelper(this);
        // Each helper reads from the same attrs and defStyleAttr that were given to the
        // superclass, so a style resolves the same way for the view and its tinting.
        mCompoundButtonHelper.loadFromAttributes(attrs, defStyleAttr);

        mBackgroundTintHelper = new BackgroundTintHelper(this);
        mBackgroundTintHelper.loadFromAttributes(attrs, defStyleAttr);

        mTextHelper = new TextHelper(this);
        mTextHelper.loadFromAttributes(attrs, defStyleAttr);
    }

    @Override
    public void setButtonDrawable(Drawable buttonDrawable) {
        super.setButtonDrawable(buttonDrawable);

        // The superclass constructor can call overridden methods before this final field is
        // assigned, so the helper may still be null here; the same reasoning explains the null
        // checks below.
        if (mCompoundButtonHelper != null) {
            mCompoundButtonHelper.onSetButtonDrawable();
        }
    }

    @Override
    public void setButtonDrawable(int resId) {
        // The id is resolved to a Drawable and routed through the overload above, so the helper is
        // notified for resource ids as well.
        setButtonDrawable(CompatResources.getDrawable(getContext(), resId));
    }

    @Override
    public int getCompoundPaddingLeft() {
        // The helper adjusts the superclass's left padding value; with no helper yet, the platform
        // value passes through unchanged.
        final int superValue = super.getCompoundPaddingLeft();
        return mCompoundButtonHelper != null
                ? mCompoundButtonHelper.adjustCompoundPaddingLeft(superValue) : superValue;
    }

    @Override
    public void setSupportButtonTintList(ColorStateList tint) {
        if (mCompoundButtonHelper != null) {
            mCompoundButtonHelper.setSupportButtonTintList(tint);
        }
    }

    @Override
    public ColorStateList getSupportButtonTintList() {
        // Returns null when no helper exists yet, so null means either no tint was set or
        // construction has not finished.
        return mCompoundButtonHelper != null ? mCompoundButtonHelper.getSupportButtonTintList() : null;
    }

    @Override
    public void setSupportButtonTintMode(PorterDuff.Mode tintMode) {
        if (mCompoundButtonHelper != null) {
            mCompoundButtonHelper.setSupportButtonTintMode(tintMode);
        }
    }

    public PorterDuff.Mode getSupportButtonTintMode() {
        return mCompoundButtonHelper != null
                ? mCompoundButtonHelper.getSupportButtonTintMode() : null;
    }

    @Override
    public void setSupportBackgroundTintList(ColorStateList tint) {
        if (mBackgroundTintHelper != null) {
            mBackgroundTintHelper.setSupportBackgroundTintList(tint);
        }
    }

    @Override
    public ColorStateList getSupportBackgroundTintList() {
        return mBackgroundTintHelper != null ? mBackgroundTintHelper.getSupportBackgroundTintList() : null;
    }

    @Override
    public void setSupportBackgroundTintMode(PorterDuff.Mode tintMode) {
        if (mBackgroundTintHelper != null) {
            mBackgroundTintHelper.setSupportBackgroundTintMode(tintMode);
        }
    }

    @Override
    public PorterDuff.Mode getSupportBackgroundTintMode() {
        return mBackgroundTintHelper != null ? mBackgroundTintHelper.getSupportBackgroundTintMode() : null;
    }

    @Override
    public void setBackgroundDrawable(Drawable background) {
        super.setBackgroundDrawable(background);
        if (mBackgroundTintHelper != null) {
            mBackgroundTintHelper.onSetBackgroundDrawable(background);
        }
    }

    @Override
    public void setBackgroundResource(int resId) {
        super.setBackgroundResource(resId);
        if (mBackgroundTintHelper != null) {
            // The helper receives the resource id only after the superclass has installed the
            // drawable.
            mBackgroundTintHelper.onSetBackgroundResource(resId);
        }
    }

    @Override
    public void drawableStateChanged() {
        // Tints are reapplied after the superclass updates the drawable state, so a ColorStateList
        // picks its color for the new state, such as checked or pressed.
        super.drawableStateChanged();
        if (mBackgroundTintHelper != null) {
            mBackgroundTintHelper.applySupportBackgroundTint();
        }
        if (mTextHelper != null) {
            mTextHelper.applyTints();
        }
    }
}
