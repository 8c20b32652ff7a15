/*
 * Decides which tint a view's background drawable gets and applies it, choosing among three tint
 * records. An internal tint comes from the drawable manager's lookup for the background resource,
 * a support tint comes from the public setters, and a scratch record mirrors the view's framework
 * tint. Every setter ends in applySupportBackgroundTint, which applies the winning tint again to
 * the current background using the view's drawable state.
 */
package o;

import android.content.res.ColorStateList;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.util.AttributeSet;
import android.view.View;

class BackgroundTintHelper {
    /**
     * -1 marks a background that did not come from a resource id, as set by
     * onSetBackgroundDrawable.
     */
    private int backgroundResId = -1;
    private final DrawableTintManager drawableManager;
    /**
     * Scratch record that each applyFrameworkTint call clears and refills, so nothing from an
     * earlier call survives.
     */
    private TintValues imageTintInfo;
    /**
     * Created by the first support setter and never set back to null here, so from then on it
     * outranks the internal tint.
     */
    private TintValues supportTintInfo;
    private TintValues tintInfo;
    private final View view;

    BackgroundTintHelper(View view) {
        this.view = view;
        this.drawableManager = DrawableTintManager.get();
    }

    void loadFromAttributes(AttributeSet attrs, int defStyleAttr) {
        TintAttributes attributes = TintAttributes.obtain(this.view.getContext(), attrs, androidx.appcompat.R.styleable.ViewBackgroundHelper, defStyleAttr, 0);
        View view = this.view;
        ViewSupport.saveAttributeData(view, view.getContext(), androidx.appcompat.R.styleable.ViewBackgroundHelper, attrs, attributes.typedArray, defStyleAttr, 0);
        try {
            if (attributes.typedArray.hasValue(androidx.appcompat.R.styleable.ViewBackgroundHelper_android_background)) {
                // The tint looked up for the background resource becomes the internal tint; an
                // explicit backgroundTint attribute below is then applied through the view.
                this.backgroundResId = attributes.typedArray.getResourceId(androidx.appcompat.R.styleable.ViewBackgroundHelper_android_background, -1);
                ColorStateList tintList = this.drawableManager.getTintList(this.view.getContext(), this.backgroundResId);
                if (tintList != null) {
                    setBackgroundTintList(tintList);
                }
            }
            if (attributes.typedArray.hasValue(androidx.appcompat.R.styleable.ViewBackgroundHelper_backgroundTint)) {
                ViewSupport.setBackgroundTintList(this.view, attributes.getColorStateList(androidx.appcompat.R.styleable.ViewBackgroundHelper_backgroundTint));
            }
            if (attributes.typedArray.hasValue(androidx.appcompat.R.styleable.ViewBackgroundHelper_backgroundTintMode)) {
                ViewSupport.setBackgroundTintMode(this.view, DrawableSupport.parseTintMode(attributes.typedArray.getInt(androidx.appcompat.R.styleable.ViewBackgroundHelper_backgroundTintMode, -1), null));
            }
        } finally {
            // Recycled in finally so the typed array is released even when a lookup throws.
            attributes.typedArray.recycle();
        }
    }

    void setBackgroundResource(int resId) {
        this.backgroundResId = resId;
        DrawableTintManager tintManager = this.drawableManager;
        ColorStateList tintList = null;
        // With no manager the lookup is skipped and the internal tint is cleared.
        if (tintManager != null) {
            tintList = tintManager.getTintList(this.view.getContext(), resId);
        }
        setBackgroundTintList(tintList);
        applySupportBackgroundTint();
    }

    void onSetBackgroundDrawable(Drawable background) {
        // A drawable set directly has no resource id, so the internal tint from any earlier
        // resource is dropped.
        this.backgroundResId = -1;
        setBackgroundTintList(null);
        applySupportBackgroundTint();
    }

    void setSupportBackgroundTintList(ColorStateList tint) {
        if (this.supportTintInfo == null) {
            this.supportTintInfo = new TintValues();
        }
        TintValues info = this.supportTintInfo;
        info.tintList = tint;
        // A null tint still leaves the record in place, so the support branch keeps precedence
        // over the internal tint.
        info.hasTintList = true;
        applySupportBackgroundTint();
    }

    ColorStateList getSupportBackgroundTintList() {
        TintValues info = this.supportTintInfo;
        if (info != null) {
            return info.tintList;
        }
        return null;
    }

    void setSupportBackgroundTintMode(PorterDuff.Mode tintMode) {
        if (this.supportTintInfo == null) {
            this.supportTintInfo = new TintValues();
        }
        TintValues info = this.supportTintInfo;
        info.tintMode = tintMode;
        info.hasTintMode = true;
        applySupportBackgroundTint();
    }

    PorterDuff.Mode getSupportBackgroundTintMode() {
        TintValues info = this.supportTintInfo;
        if (info != null) {
            return info.tintMode;
        }
        return null;
    }

    void applySupportBackgroundTint() {
        Drawable background = this.view.getBackground();
        if (background != null) {
            // Priority is framework tint, then support tint, then internal tint; for example on
            // API 28 with an internal tint set but no framework tint list or mode on the view,
            // applyFrameworkTint returns false and the support record, if any, is applied.
            if (useFrameworkTint() && applyFrameworkTint(background)) {
                return;
            }
            TintValues info = this.supportTintInfo;
            if (info != null) {
                DrawableTintManager.applyTint(background, info, this.view.getDrawableState());
                return;
            }
            TintValues internalInfo = this.tintInfo;
            if (internalInfo != null) {
                DrawableTintManager.applyTint(background, internalInfo, this.view.getDrawableState());
            }
        }
    }

    void setBackgroundTintList(ColorStateList tint) {
        if (tint != null) {
            if (this.tintInfo == null) {
                this.tintInfo = new TintValues();
            }
            TintValues info = this.tintInfo;
            info.tintList = tint;
            info.hasTintList = true;
        } else {
            // Clearing the record entirely also turns off the framework path above API 21, since
            // useFrameworkTint checks for it.
            this.tintInfo = null;
        }
        applySupportBackgroundTint();
    }

    // On API 21 the framework tint is always used; above it only while an internal tint is set.
    private boolean useFrameworkTint() {
        int sdk = Build.VERSION.SDK_INT;
        if (sdk > 21) {
            return this.tintInfo != null;
        }
        return sdk == 21;
    }

    private boolean applyFrameworkTint(Drawable background) {
        if (this.imageTintInfo == null) {
            this.imageTintInfo = new TintValues();
        }
        TintValues info = this.imageTintInfo;
        info.tintList = null;
        info.hasTintList = false;
        info.tintMode = null;
        info.hasTintMode = false;
        ColorStateList tintList = ViewSupport.getBackgroundTintList(this.view);
        if (tintList != null) {
            info.hasTintList = true;
            info.tintList = tintList;
        }
        PorterDuff.Mode mode = ViewSupport.getBackgroundTintMode(this.view);
        if (mode != null) {
            info.hasTintMode = true;
            info.tintMode = mode;
        }
        // Returning false lets the caller fall back to the support or internal tint.
        if (!info.hasTintList && !info.hasTintMode) {
            return false;
        }
        DrawableTintManager.applyTint(background, info, this.view.getDrawableState());
        return true;
    }
}
