/*
 * Handles confirmed single taps and double taps on the image view. A single tap notifies the click
 * and view-tap listeners. It then checks whether the tap landed on the displayed photo, reporting
 * either a relative position on the photo or an outside tap. A double tap steps the zoom through
 * the attacher's minimum, medium and maximum scales, then wraps back to minimum.
 */
package it.ixritia.doccapturesdk.userInterfaces.photoview;

import android.graphics.RectF;
import android.view.GestureDetector;
import android.view.MotionEvent;

class PhotoTapListener implements GestureDetector.OnDoubleTapListener{
    final PhotoViewAttacher attacher;

    @Override
    public boolean onSingleTapConfirmed(MotionEvent e) {

        if (attacher.clickListener != null) {
            attacher.clickListener.onClick(attacher.imageView);
        }

        final RectF displayRect = attacher.getDisplayRect();
        final float x = e.getX(), y = e.getY();

        // Report the tap on the view
        if (attacher.viewTapListener != null) {
            attacher.viewTapListener.onViewTap(attacher.imageView, x, y);
        }

        // Without a display rect, neither the photo listener nor the outside-photo listener is
        // called, and false is returned.
        if (null != displayRect) {

            // Check to see if user tapped on the photo
            if (displayRect.contains(x, y)) {

                // Coordinates become fractions of the displayed photo. For example, a tap at x 300
                // on a photo spanning 100 to 500 gives 0.5.
                float xResult = (x - displayRect.left)
                        / displayRect.width();
                float yResult = (y - displayRect.top)
                        / displayRect.height();

                if (attacher.photoTapListener != null) {
                    attacher.photoTapListener.onPhotoTap(attacher.imageView, xResult, yResult);
                }
                // True only when the tap hit the photo.
                return true;
            } else {
                if (attacher.outsidePhotoTapListener != null) {
                    attacher.outsidePhotoTapListener.onOutsidePhotoTap(attacher.imageView);
                }
            }
        }
        return false;
    }


    PhotoTapListener(PhotoViewAttacher attacher){
        this.attacher = attacher;
    }

    @Override
    public boolean onDoubleTap(MotionEvent ev) {
        try {
            float scale = attacher.getScale();
            float x = ev.getX();
            float y = ev.getY();

            // Below minimum snaps to minimum, from minimum up to medium goes to medium, below
            // maximum goes to maximum, and at or above maximum wraps to minimum. For example, with
            // minimum 1, medium 1.75 and maximum 3, a scale of 2 zooms to 3.
            if (scale < attacher.getMinimumScale()) {
                attacher.zoomTo(attacher.getMinimumScale(), x, y, true);
            } else if (scale >= attacher.getMinimumScale() && scale < attacher.getMediumScale()) {
                attacher.zoomTo(attacher.getMediumScale(), x, y, true);
            } else if (scale < attacher.getMaximumScale()) {
                attacher.zoomTo(attacher.getMaximumScale(), x, y, true);
            } else {
                attacher.zoomTo(attacher.getMinimumScale(), x, y, true);
            }
        } catch (ArrayIndexOutOfBoundsException e) {
        }
        // The double tap is always consumed, including when an ArrayIndexOutOfBoundsException was
        // caught.
        return true;
    }

    @Override
    public boolean onDoubleTapEvent(MotionEvent ev) {
        // Wait for the confirmed onDoubleTap() instead
        return false;
    }
}
