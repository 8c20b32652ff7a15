/*
 * Base for overlay graphics: subclasses draw on the canvas and map image coordinates to view
 * coordinates through the overlay's width and height scale factors, with X mirrored in toViewX.
 */
package it.ixritia.assistedSelfieSDK.coreCommon;

import android.content.Context;
import android.graphics.Canvas;

public abstract class OverlayRenderer {
    private GraphicOverlay overlay;

    public abstract void draw(Canvas canvas);

    /**
     * With a view width of 1080 and a factor of 2, x 100 scales to 200 and maps to 880 when
     * mirrored.
     */
    public float toViewX(float horizontalCoord) {
        // Mirror X for the front lens (facing 0)
        return overlay.facing == 0
                ? (overlay.getWidth() - scaleX(horizontalCoord))
                : scaleX(horizontalCoord);
    }

    public float scaleX(float coord) {
        return coord * overlay.widthScaleFactor;
    }

    public OverlayRenderer(GraphicOverlay parent) {
        this.overlay = parent;
    }

    public void invalidateOverlay() {
        overlay.postInvalidate();
    }

    public float scaleY(float coord) {
        return coord * overlay.heightScaleFactor;
    }

    public float toViewY(float verticalCoord) {
        return scaleY(verticalCoord);
    }

    public Context getAppContext() {
        return overlay.getContext().getApplicationContext();
    }
}
