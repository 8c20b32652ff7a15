/*
 * Keeps a scale matrix for one ImageView and copies it into the view's image matrix. zoomTo either
 * sets that matrix at once to a scale about a focal point, or posts a ZoomRunnable built from the
 * current and target scale. getScale reads the scale back from the matrix. getDisplayRect maps the
 * drawable's bounds through the view's image matrix to find where the picture sits.
 */
package it.ixritia.doccapturesdk.userInterfaces.photoview;

import android.graphics.Matrix;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.Interpolator;
import android.widget.ImageView;

import it.ixritia.doccapturesdk.userInterfaces.photoview.listener.DragListener;
import it.ixritia.doccapturesdk.userInterfaces.photoview.listener.FlingListener;
import it.ixritia.doccapturesdk.userInterfaces.photoview.listener.GestureListener;
import it.ixritia.doccapturesdk.userInterfaces.photoview.listener.OutsidePhotoTapListener;
import it.ixritia.doccapturesdk.userInterfaces.photoview.listener.ScaleListener;
import it.ixritia.doccapturesdk.userInterfaces.photoview.listener.ViewTapListener;

/** Zoom and pan state of one ImageView, which the gesture and tap listeners of this package drive. */
public class PhotoViewAttacher {

    static final float FLING_MAX_SCALE = 1f;
    static final int FLING_MAX_POINTERS = 1;

    final ImageView imageView;
    /**
     * Package-private, so other classes of this package can change it directly; the view shows a
     * change only after setImageViewMatrix copies the matrix into it.
     */
    final Matrix suppMatrix = new Matrix();
    private final Matrix drawMatrix = new Matrix();
    /**
     * Reused: getDisplayRect returns this same instance on every call, so a caller that keeps the
     * rect must copy it before calling again.
     */
    private final RectF displayRect = new RectF();
    GestureListener gestureListener;
    int animationDuration = 200;
    Interpolator interpolator = new AccelerateDecelerateInterpolator();
    /**
     * These limits are only reported by the getters below; zoomTo applies its scale without
     * clamping it to them.
     */
    float minScale = 1f;
    float midScale = 1.75f;
    float maxScale = 3f;

    FlingListener flingListener;
    DragListener dragListener;
    ScaleListener scaleListener;
    View.OnClickListener clickListener;
    View.OnLongClickListener longClickListener;
    ViewTapListener viewTapListener;
    it.ixritia.doccapturesdk.userInterfaces.photoview.listener.PhotoTapListener photoTapListener;
    OutsidePhotoTapListener outsidePhotoTapListener;

    public PhotoViewAttacher(ImageView imageView) {
        this.imageView = imageView;
    }

    public RectF getDisplayRect() {
        Drawable d = imageView.getDrawable();
        if (d == null) {
            return null;
        }
        displayRect.set(0, 0, d.getIntrinsicWidth(), d.getIntrinsicHeight());
        drawMatrix.set(imageView.getImageMatrix());
        drawMatrix.mapRect(displayRect);
        return displayRect;
    }

    void setImageViewMatrix() {
        imageView.setImageMatrix(suppMatrix);
    }

    public float getScale() {
        float[] values = new float[9];
        suppMatrix.getValues(values);
        // This is the length of the matrix's first column, which stays the scale under rotation: a
        // 2x scale turned 90 degrees has MSCALE_X 0 and MSKEW_Y 2, which gives 2.
        return (float) Math.sqrt(values[Matrix.MSCALE_X] * values[Matrix.MSCALE_X]
                + values[Matrix.MSKEW_Y] * values[Matrix.MSKEW_Y]);
    }

    public float getMinimumScale() {
        return minScale;
    }

    public float getMediumScale() {
        return midScale;
    }

    public float getMaximumScale() {
        return maxScale;
    }

    public void zoomTo(float scale, float focalX, float focalY, boolean animate) {
        if (animate) {
            imageView.post(new ZoomRunnable(this, getScale(), scale, focalX, focalY));
        } else {
            // setScale replaces the whole matrix, so any earlier translation is lost. The focal
            // point stays fixed: scale 2 about (100, 50) maps (0, 0) to (-100, -50).
            suppMatrix.setScale(scale, scale, focalX, focalY);
            setImageViewMatrix();
        }
    }
}
