/*
 * Lets drawing code read and set a card view's background, padding, minimum size and padding flags
 * without knowing its concrete view class.
 */
package o;

import android.graphics.drawable.Drawable;
import android.view.View;

interface createToggleButton {
    Drawable getCardBackground();

    boolean getPreventCornerOverlap();

    View getView();

    void setCardBackground(Drawable drawable);

    void setMinWidthHeight(int width, int height);

    void setPadding(int left, int top, int right, int bottom);

    boolean useCompatPadding();
}
