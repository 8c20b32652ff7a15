/*
 * Contract for an object whose Drawable can be read and replaced.
 */
package o;

import android.graphics.drawable.Drawable;

public interface DrawableSource {
    Drawable getDrawable();

    void setDrawable(Drawable drawable);
}
