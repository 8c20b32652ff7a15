/*
 * Draws a tap-to-focus marker: a white ring of radius 100 around a translucent white disc of
 * radius 98, centred on the last point passed to setPoint. Both paints start transparent and clear
 * resets them to transparent, so nothing visible is drawn before setPoint or after clear, while
 * hide removes the view from layout instead.
 */
package it.ixritia.doccapturesdk.camera;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.view.View;

public class TapToFocusOverlay extends View {
    Paint fillPaint;
    Paint strokePaint;

    float pointX = 0.0f;
    float pointY = 0.0f;


    private void setupPaint() {
        strokePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        strokePaint.setStyle(Paint.Style.STROKE);
        strokePaint.setStrokeWidth(2);
        strokePaint.setColor(Color.TRANSPARENT);

        fillPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        fillPaint.setStyle(Paint.Style.FILL);
        fillPaint.setColor(Color.TRANSPARENT);
    }

    public TapToFocusOverlay(Context context) {
        super(context);
        setupPaint();
    }

    public void clear() {
        strokePaint.setColor(Color.TRANSPARENT);
        fillPaint.setColor(Color.TRANSPARENT);
        invalidate();
    }

    public void setPoint(float x, float y) {
        pointX = x;
        pointY = y;

        strokePaint.setColor(Color.WHITE);
        fillPaint.setColor(Color.WHITE);
        // setColor resets alpha to 255, so the translucency has to be applied after it.
        fillPaint.setAlpha(200);
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        canvas.drawCircle(pointX, pointY, 100, strokePaint);
        canvas.drawCircle(pointX, pointY, 98, fillPaint);

        super.onDraw(canvas);
    }

    /**
     * Changes only the fill; the next setPoint sets alpha back to 200.
     */
    public void setTransparency(int alpha){
        fillPaint.setAlpha(alpha);
        invalidate();
    }

    public void hide() {
        setVisibility(GONE);
    }
}
