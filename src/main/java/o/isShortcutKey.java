package o;

import android.graphics.drawable.Drawable;

import androidx.core.graphics.drawable.DrawableCompat;

/** androidx's DrawableCompat (wrap, setTint) as o/UiCustomizationHelper.java names it. */
public final class isShortcutKey {
    public static Drawable MediaBrowserCompat$SearchResultReceiver(Drawable drawable) {
        return DrawableCompat.wrap(drawable);
    }

    public static void write(Drawable drawable, int color) {
        DrawableCompat.setTint(drawable, color);
    }
}
