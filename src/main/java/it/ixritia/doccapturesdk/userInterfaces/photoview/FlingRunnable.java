/*
 * Animates a fling by driving an OverScroller across the scrollable range of the displayed image.
 * On each frame it translates the attacher's supplementary matrix by the scroller's change in
 * position. fling must be called first to set the start and bounds; run then reposts itself each
 * frame until the scroller stops.
 */
package it.ixritia.doccapturesdk.userInterfaces.photoview;

import android.content.Context;
import android.graphics.RectF;
import android.widget.OverScroller;

class FlingRunnable implements Runnable {

    private final OverScroller scroller;
    final PhotoViewAttacher attacher;
    private int lastX;
    private int lastY;

    public FlingRunnable(PhotoViewAttacher attacher, Context context) {
        this.attacher = attacher;
        this.scroller = new OverScroller(context);
    }

    /**
     * Forcing the scroller to finish makes any run that is already posted return at once.
     */
    public void cancelFling() {
        scroller.forceFinished(true);
    }

    public void fling(int viewWidth, int viewHeight, int velocityX, int velocityY) {
        final RectF rect = attacher.getDisplayRect();
        if (null == rect) {
            return;
        }

        // The scroll offset is the negated display rect origin. For example, an image whose left
        // edge sits at -120 starts at offset 120, within 0 to rect width minus view width.
        final int startX = Math.round(-rect.left);
        final int minX, maxX, minY, maxY;

        if (viewWidth < rect.width()) {
            minX = 0;
            maxX = Math.round(rect.width() - viewWidth);
        } else {
            // When the image fits the view on an axis, both bounds collapse to the current offset,
            // so that axis does not move.
            minX = maxX = startX;
        }

        final int startY = Math.round(-rect.top);
        if (viewHeight < rect.height()) {
            minY = 0;
            maxY = Math.round(rect.height() - viewHeight);
        } else {
            minY = maxY = startY;
        }

        lastX = startX;
        lastY = startY;

        // If we actually can move, fling the scroller
        if (startX != maxX || startY != maxY) {
            // Skipped only when both start offsets already equal their maxima.
            scroller.fling(startX, startY, velocityX, velocityY, minX,
                    maxX, minY, maxY, 0, 0);
        }
    }

    @Override
    public void run() {
        if (scroller.isFinished()) {
            return; // remaining post that should not be handled
        }

        if (scroller.computeScrollOffset()) {
            final int newX = scroller.getCurrX();
            final int newY = scroller.getCurrY();

            // Translating by last minus new moves the image opposite to the offset, matching the
            // negated origin used in fling.
            attacher.suppMatrix.postTranslate(lastX - newX, lastY - newY);
            attacher.setImageViewMatrix();

            lastX = newX;
            lastY = newY;

            // Post On animation
            ViewPostCompat.postCompat(attacher.imageView, this);
        }
    }
}
