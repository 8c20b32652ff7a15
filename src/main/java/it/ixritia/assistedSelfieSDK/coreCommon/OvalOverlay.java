/*
 * Dims the whole view and cuts a transparent oval out of the center where the face should go.
 * setupPaint must run before the first draw, because it creates both paints and both rectangles
 * that onDraw uses. The oval is sized from the view width, with its height taken as four thirds of
 * the width.
 */
package it.ixritia.assistedSelfieSDK.coreCommon;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.RectF;
import android.util.Size;
import android.view.View;

import it.ixritia.assistedSelfieSDK.utilities.Utilities;

public class OvalOverlay extends View {
    Paint backgroundPaint;
    Paint clearPaint;
    int viewHeight;
    int viewWidth;
    int ovalHeight;
    RectF ovalRect;
    RectF fullRect;

    /**
     * The oval's half-width is 30% of the view width and its half-height is 30% of the field
     * ovalHeight. The local ovalHeight holds that half-extent. For a 1080x2000 view, ovalHeight is
     * 1440, the center is (540, 1000), and the rect is (216, 568, 863, 1432), with edges truncated
     * to int.
     */
    public RectF computeOvalRect() {
        int topOffset = (viewHeight - ovalHeight) / 2;
        float centerX = viewWidth / 2;
        float centerY = topOffset + (ovalHeight / 2);
        float ovalWidth = viewWidth * 0.29999998f;
        float ovalHeight = this.ovalHeight * 0.3f;
        float left = centerX - ovalWidth;
        float top = centerY - ovalHeight;
        float right = centerX + ovalWidth;
        float bottom = centerY + ovalHeight;
        return new RectF((int) left, (int) top, (int) right, (int) bottom);
    }

    public void setupPaint(Size size, int backgroundAlpha) {
        this.backgroundPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        backgroundPaint.setColor(Color.argb(Utilities.getBackgroundTransparency(backgroundAlpha), 0, 0, 0));
        this.clearPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        this.clearPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.CLEAR));
        clearPaint.setColor(Color.TRANSPARENT);
        // The view draws into a software layer, where the CLEAR oval erases the dimmed fill and
        // leaves see-through pixels.
        this.setLayerType(LAYER_TYPE_SOFTWARE, null);
        this.viewHeight = size.getHeight();
        this.viewWidth = size.getWidth();
        // 1.3333334 sets a 4:3 height-to-width ratio. A width of 1080 gives 1440.
        this.ovalHeight = (int) (viewWidth * 1.3333334f);
        this.fullRect = new RectF(0, 0, viewWidth, viewHeight);
        this.ovalRect = computeOvalRect();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // The fill must be drawn before the oval, because CLEAR only erases pixels that are
        // already there.
        canvas.drawRect(fullRect, backgroundPaint);
        canvas.drawOval(ovalRect, clearPaint);
        super.onDraw(canvas);

    }

    public OvalOverlay(Context context) {
        super(context);
    }

}
