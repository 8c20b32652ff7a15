/*
 * Draws a list of graphics over the camera preview. The list and the preview and source dimensions
 * are guarded by one lock, so background threads can update them while onDraw reads them. Setters
 * store their values under the lock and then call postInvalidate. On each draw, onDraw recomputes
 * the view-to-preview scale factors for the graphics to use.
 */
package it.ixritia.assistedSelfieSDK.coreCommon;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

public class GraphicOverlay extends View {

    /**
     * Held by every mutator and by onDraw, so a thread changing graphics waits while a frame is
     * being drawn.
     */
    private final Object lock = new Object();
    private final List<OverlayRenderer> graphics = new ArrayList<>();
    private int previewWidth;
    /**
     * Package-visible so graphics can scale preview coordinates to view coordinates. It stays 1.0
     * until a non-zero preview size is known.
     */
    float widthScaleFactor = 1.0f;
    private int previewHeight;
    float heightScaleFactor = 1.0f;
    int facing;
    private int sourceWidth;
    private int sourceHeight;

    private boolean mirrored;

    private boolean hasSourceInfo;

    public void setCameraInfo(int width, int height, int facingc) {
        synchronized (lock) {
            this.previewWidth = width;
            this.previewHeight = height;
            this.facing = facingc;
        }
        postInvalidate();
    }

    public void emptyGraphics() {
        synchronized (lock) {
            graphics.clear();
        }
        postInvalidate();
    }

    public void setImageSourceInfo(int width, int height, boolean isFlipped) {
        synchronized (lock) {
            this.sourceWidth = width;
            this.sourceHeight = height;
            this.mirrored = isFlipped;
            this.hasSourceInfo = true;
        }
        postInvalidate();
    }

    public GraphicOverlay(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        synchronized (lock) {
            if ((previewWidth != 0) && (previewHeight != 0)) {
                // The scale is view size divided by preview size. A 1080-pixel-wide view over a
                // 480-wide preview gives 2.25.
                widthScaleFactor = (float) getWidth() / (float) previewWidth;

                heightScaleFactor = (float) getHeight() / (float) previewHeight;

            }
            for (OverlayRenderer graphic : graphics) {
                graphic.draw(canvas);
            }
        }
    }

    public void removeGraphic(OverlayRenderer graphic) {
        synchronized (lock) {
            graphics.remove(graphic);
        }
        postInvalidate();
    }

    /**
     * Unlike the other mutators it does not call postInvalidate, so the new graphic appears at the
     * next redraw.
     */
    public void addGraphic(OverlayRenderer graphic) {
        synchronized (lock) {
            graphics.add(graphic);
        }
    }
}
