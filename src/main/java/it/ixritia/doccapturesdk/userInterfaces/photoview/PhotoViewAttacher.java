package it.ixritia.doccapturesdk.userInterfaces.photoview;

import android.graphics.Matrix;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.Interpolator;
import android.widget.ImageView;

import it.ixritia.doccapturesdk.userInterfaces.photoview.listener.FlingListener;
import it.ixritia.doccapturesdk.userInterfaces.photoview.listener.GestureListener;
import it.ixritia.doccapturesdk.userInterfaces.photoview.listener.OutsidePhotoTapListener;
import it.ixritia.doccapturesdk.userInterfaces.photoview.listener.PhotoTapListener;
import it.ixritia.doccapturesdk.userInterfaces.photoview.listener.ViewTapListener;

/**
 * Zooms and moves an image view's picture through its image matrix ({@link #suppMatrix}), and holds the
 * listeners that its gesture and tap handlers tell.
 */
public class PhotoViewAttacher {
    /** A fling is handed to {@link #flingListener} only while the picture is not zoomed in, and with one finger. */
    static final float FLING_MAX_SCALE = 1f;
    static final int FLING_MAX_POINTERS = 1;

    final ImageView imageView;
    final Matrix suppMatrix = new Matrix();
    int animationDuration = 200;
    Interpolator interpolator = new AccelerateDecelerateInterpolator();
    private float minimumScale = 1f;
    private float mediumScale = 2f;
    private float maximumScale = 3f;

    GestureListener gestureListener;
    FlingListener flingListener;
    View.OnLongClickListener longClickListener;
    View.OnClickListener clickListener;
    ViewTapListener viewTapListener;
    PhotoTapListener photoTapListener;
    OutsidePhotoTapListener outsidePhotoTapListener;

    public PhotoViewAttacher(ImageView imageView) {
        this.imageView = imageView;
    }

    /** The picture's bounds on the view, or null without a picture. */
    public RectF getDisplayRect() {
        Drawable drawable = imageView.getDrawable();
        if (drawable == null) {
            return null;
        }
        RectF rect = new RectF(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
        suppMatrix.mapRect(rect);
        return rect;
    }

    void setImageViewMatrix() {
        imageView.setScaleType(ImageView.ScaleType.MATRIX);
        imageView.setImageMatrix(suppMatrix);
    }

    public float getScale() {
        float[] values = new float[9];
        suppMatrix.getValues(values);
        return (float) Math.hypot(values[Matrix.MSCALE_X], values[Matrix.MSKEW_Y]);
    }

    public float getMinimumScale() {
        return minimumScale;
    }

    public float getMediumScale() {
        return mediumScale;
    }

    public float getMaximumScale() {
        return maximumScale;
    }

    /** Zooms to the scale around the point, step by step ({@link ZoomRunnable}) when animated. */
    public void zoomTo(float scale, float focalX, float focalY, boolean animate) {
        if (animate) {
            imageView.post(new ZoomRunnable(this, getScale(), scale, focalX, focalY));
        } else {
            suppMatrix.setScale(scale, scale, focalX, focalY);
            setImageViewMatrix();
        }
    }
}
