/*
 * Gesture detector callbacks that forward flings and long presses on the image view to listeners
 * held by the attacher.
 */
package it.ixritia.doccapturesdk.userInterfaces.photoview;

import android.view.GestureDetector;
import android.view.MotionEvent;

class PhotoGestureListener extends GestureDetector.SimpleOnGestureListener{
    final PhotoViewAttacher attacher;

    @Override
    public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX,
                                   float velocityY) {
        // The fling listener is consulted only when the current scale and both events' pointer
        // counts are within the attacher's fling limits. Otherwise the fling is reported as not
        // handled.
        if (attacher.flingListener != null && attacher.getScale() <= PhotoViewAttacher.FLING_MAX_SCALE &&
                (e1.getPointerCount() <= PhotoViewAttacher.FLING_MAX_POINTERS) &&
                (e2.getPointerCount() <= PhotoViewAttacher.FLING_MAX_POINTERS)) {
            return attacher.flingListener.onFling(e1, e2, velocityX, velocityY);
        } else {
            return false;
        }
    }

    @Override
    public void onLongPress(MotionEvent e) {
        if (attacher.longClickListener != null) {
            // The long-click listener receives the image view, not the event.
            attacher.longClickListener.onLongClick(attacher.imageView);
        }
    }

    PhotoGestureListener(PhotoViewAttacher attacher){
        this.attacher = attacher;
    }
}
