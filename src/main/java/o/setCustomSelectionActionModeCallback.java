package o;

import android.graphics.drawable.Drawable;
import android.widget.CompoundButton;

import androidx.core.widget.CompoundButtonCompat;

/** androidx's CompoundButtonCompat as o/UiCustomizationHelper.java names it. */
public final class setCustomSelectionActionModeCallback {
    public static Drawable read(CompoundButton button) {
        return CompoundButtonCompat.getButtonDrawable(button);
    }
}
