/*
 * Turns drag, scale and fling gestures from the touch detector into changes on the attacher's
 * supplementary matrix, reapplying the image matrix after each change. Drags are ignored while a
 * pinch is in progress. After each applied drag, the parent view is either allowed or forbidden to
 * intercept touches, depending on the attacher's edge state and the drag direction. A fling
 * creates a new FlingRunnable and posts it on the image view.
 */
package it.ixritia.doccapturesdk.userInterfaces.photoview;

import android.view.ViewParent;

import it.ixritia.doccapturesdk.userInterfaces.photoview.listener.GestureListener;

class PhotoViewListener implements GestureListener{
    final PhotoViewAttacher attacher;

    @Override
    public void onDrag(float dx, float dy) {
        // limit setting dx, dy if the imageView is being scaled
        if (attacher.gestureDetector.isScaling()) {
            return; // Do not drag if we are already scaling
        }

        if (attacher.dragListener != null) {
            attacher.dragListener.onDrag(dx, dy);
        }

        attacher.suppMatrix.postTranslate(dx, dy);
        attacher.setImageViewMatrix();

        // Let the parent intercept scrolling when allowed and not scaling.
        ViewParent parent = attacher.imageView.getParent();
        // Edge values checked here: horizontalEdge 2 releases every drag to the parent. A value of
        // 0 with a drag of at least one pixel in the positive direction, or 1 with at least one
        // pixel in the negative direction, also releases it, and verticalEdge works the same way
        // for dy. For example, horizontalEdge 0 with dx 3 releases, while dx -3 keeps the touch.
        if (attacher.allowParentIntercept
                && !attacher.gestureDetector.isScaling()
                && !attacher.interceptBlocked) {

            // If we're at the left/right edge, or at top/bottom we allow parent
            // scrolling.
            if (((attacher.horizontalEdge == 2)
                    || ((attacher.horizontalEdge == 0) && dx >= 1f)
                    || ((attacher.horizontalEdge == 1) && dx <= -1f)
                    || ((attacher.verticalEdge == 0) && dy >= 1f)
                    || ((attacher.verticalEdge == 1) && dy <= -1f)) && null != parent) {

                parent.requestDisallowInterceptTouchEvent(false);
            }

        } else if (null != parent) {
            // Otherwise keep the parent from intercepting
            parent.requestDisallowInterceptTouchEvent(true);
        }
    }

    @Override
    public void onScale(float scaleFactor, float focusX, float focusY) {
        // Scaling applies while below maxScale, and a factor under 1 always applies, so a pinch
        // can still zoom out at the limit. For example, at maxScale a factor of 1.2 is dropped but
        // 0.8 passes.
        if (attacher.getScale() < attacher.maxScale || scaleFactor < 1f) {

            if (attacher.scaleListener != null) {
                attacher.scaleListener.onScale(scaleFactor, focusX, focusY);
            }
            attacher.suppMatrix.postScale(scaleFactor, scaleFactor, focusX, focusY);
            attacher.setImageViewMatrix();
        }
    }

    @Override
    public void onFling(float startX, float startY, float velocityX, float velocityY) {
        // A new FlingRunnable replaces the stored one for every fling, and its scroll bounds come
        // from the view's content size and the current display rect.
        attacher.flingRunnable = new FlingRunnable(attacher, attacher.imageView.getContext());
        attacher.flingRunnable.fling(attacher.getImageViewWidth(attacher.imageView),
                attacher.getImageViewHeight(attacher.imageView), (int) velocityX, (int) velocityY);
        // Posting runs the first step on the view's thread, and the runnable then reposts itself
        // until its scroller stops.
        attacher.imageView.post(attacher.flingRunnable);
    }

    PhotoViewListener(PhotoViewAttacher attacher){
        this.attacher = attacher;
    }
}
