/*
 * Overlay graphic for a detected face. setFaceRect stores the face rectangle and invalidates the
 * overlay. draw maps the face centre into view coordinates, publishing it in center, and builds a
 * boxWidth by boxHeight rectangle centred on the canvas. getBounds returns the last rectangle
 * built.
 */
package it.ixritia.assistedSelfieSDK.coreCommon;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Point;
import android.graphics.PointF;
import android.graphics.Rect;
import android.graphics.RectF;

public class FaceBoundsGraphic extends OverlayRenderer {

    private static final float TEXT_SIZE = 30.0f;
    private static final float STROKE_WIDTH = 5.0f;

    private double boxWidth;
    private double boxHeight;

    private final Paint fillPaint;
    private final Paint strokePaint;
    private final Paint labelPaint;

    public PointF center;
    private RectF bounds;

    /**
     * Volatile so draw sees the latest rectangle written by setFaceRect from another thread.
     */
    private volatile Rect faceRect;

    public FaceBoundsGraphic(GraphicOverlay overlay, double boxWidth, double boxHeight) {
        super(overlay);

        this.boxWidth = boxWidth;
        this.boxHeight = boxHeight;

        fillPaint = new Paint();
        fillPaint.setColor(Color.RED);

        labelPaint = new Paint();
        labelPaint.setColor(Color.RED);
        labelPaint.setTextSize(TEXT_SIZE);
        labelPaint.setColor(Color.BLUE);
        labelPaint.setStyle(Paint.Style.STROKE);
        labelPaint.setStrokeWidth(STROKE_WIDTH);

        strokePaint = new Paint();
        strokePaint.setColor(Color.RED);
        strokePaint.setStyle(Paint.Style.STROKE);
        strokePaint.setStrokeWidth(STROKE_WIDTH);
    }

    @Override
    public void draw(Canvas canvas) {
        // Read once into a local so a concurrent update cannot change it mid-draw; with no face,
        // center and bounds keep their previous values.
        Rect face = faceRect;
        if (face == null) return;

        int width = canvas.getWidth();
        int height = canvas.getHeight();

        // Takes the face centre rather than its corner.
        float left = toViewX(face.centerX());
        float top = toViewY(face.centerY());

        center = new PointF(left, top);

        scaleX(face.width() / 2.0f);
        scaleY(face.height() / 2.0f);

        // For boxWidth 600 and boxHeight 800 on a 1080x1920 canvas, the centre is (540,960) and
        // bounds is (240,560)-(840,1360).
        int boxWidthPix = (int) (boxWidth * 0.5);
        int boxHeightPix = (int) (boxHeight * 0.5);

        // The bounds box is centered on the canvas, independent of the face position
        Point center = new Point(width / 2, height / 2);
        top = center.y - boxHeightPix;
        left = center.x - boxWidthPix;

        float bottom = center.y + boxHeightPix;
        float right = center.x + boxWidthPix;

        bounds = new RectF(left, top, right, bottom);
    }

    public void setFaceRect(Rect rect) {
        this.faceRect = rect;
        invalidateOverlay();
    }

    /**
     * null until draw has run with a face set.
     */
    public RectF getBounds() {
        if (bounds != null) return bounds;
        return null;
    }

}
