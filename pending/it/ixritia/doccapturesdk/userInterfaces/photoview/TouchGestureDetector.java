/*
 * Passes every touch event first to a ScaleGestureDetector and then to its own pointer tracker,
 * which reports drags and flings to a GestureListener. A drag starts only once the tracked pointer
 * has moved at least the system touch slop from its last recorded position. A fling fires on lift
 * when the tracked velocity reaches the system minimum. The tracked pointer is kept by id, so
 * lifting that finger hands tracking to another one. Scale detector callbacks go to a
 * ResultCallback built with this detector.
 */
package it.ixritia.doccapturesdk.userInterfaces.photoview;

import android.content.Context;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.view.VelocityTracker;
import android.view.ViewConfiguration;

import it.ixritia.doccapturesdk.userInterfaces.photoview.listener.GestureListener;

class TouchGestureDetector {

    private final ScaleGestureDetector scaleDetector;
    /**
     * Obtained on ACTION_DOWN, then recycled and set to null on ACTION_UP or ACTION_CANCEL, so it
     * is null between gestures.
     */
    private VelocityTracker velocityTracker;
    private boolean isDragging;

    private final float touchSlop;
    private final float minimumVelocity;

    /**
     * Last recorded position of the active pointer. Drag deltas are measured from here, and it
     * advances only when a drag is reported.
     */
    private float lastX;
    private float lastY;

    // id of the tracked pointer; switches when that pointer goes up
    private int activePointerId = INVALID_POINTER_ID;
    /**
     * Index of activePointerId, recomputed at the end of every handleTouch call, so getActiveX and
     * getActiveY use the value left by the previous event.
     */
    private int activePointerIndex = 0;

    GestureListener listener;

    TouchGestureDetector(Context context, GestureListener listener) {
        final ViewConfiguration configuration = ViewConfiguration
                .get(context);
        minimumVelocity = configuration.getScaledMinimumFlingVelocity();
        // Slop and minimum fling velocity come from ViewConfiguration, already scaled for the
        // screen density.
        touchSlop = configuration.getScaledTouchSlop();
        this.listener = listener;

        ResultCallback sca = new ResultCallback(this);
        scaleDetector = new ScaleGestureDetector(context, sca);
    }
    private boolean handleTouch(MotionEvent ev) {

        final int action = ev.getAction();

        switch (action & MotionEvent.ACTION_MASK) {
            // Pointer down and pointer moves
            case MotionEvent.ACTION_DOWN:
                // A new gesture always tracks the first pointer and clears isDragging, so every
                // gesture must pass the slop again.
                activePointerId = ev.getPointerId(0);
                velocityTracker = VelocityTracker.obtain();
                if (null != velocityTracker) {
                    velocityTracker.addMovement(ev);
                }
                lastX = getActiveX(ev);
                lastY = getActiveY(ev);
                isDragging = false;

                break;
            case MotionEvent.ACTION_MOVE: {
                float x = getActiveX(ev);
                float y = getActiveY(ev);
                float dx = x - lastX, dy = y - lastY;

                // Once the slop is passed, the flag stays set until the next ACTION_DOWN. For
                // example, with a slop of 8, a move of dx 6, dy 6 (distance about 8.49) starts
                // dragging.
                if (!isDragging) {
                    // Use Pythagoras to see if drag length is larger than
                    // touch slop
                    isDragging = Math.sqrt((dx * dx) + (dy * dy)) >= touchSlop;
                }

                if (isDragging) {
                    listener.onDrag(dx, dy);
                    // lastX and lastY move only while dragging, so small moves below the slop add
                    // up against the down position instead of being lost.
                    lastX = x;
                    lastY = y;

                    if (null != velocityTracker) {
                        velocityTracker.addMovement(ev);
                    }
                }
                break;
            }

            case MotionEvent.ACTION_UP:
                activePointerId = INVALID_POINTER_ID;
                if (isDragging) {
                    if (null != velocityTracker) {
                        lastX = getActiveX(ev);
                        lastY = getActiveY(ev);

                        // Compute velocity in pixels per second
                        velocityTracker.addMovement(ev);
                        // Units of 1000 give the velocity in pixels per second.
                        velocityTracker.computeCurrentVelocity(1000);

                        // A fling needs only one axis to reach the minimum. For example, vX 50 and
                        // vY -400 with a minimum of 100 flings, because 400 reaches it.
                        final float vX = velocityTracker.getXVelocity(), vY = velocityTracker
                                .getYVelocity();

                        // If the velocity reaches minVelocity, perform a fling
                        if (Math.max(Math.abs(vX), Math.abs(vY)) >= minimumVelocity) {
                            // Velocities are negated to match FlingRunnable's scroll offsets,
                            // which grow as the image moves the opposite way to the finger.
                            listener.onFling(lastX, lastY, -vX, -vY);
                        }
                    }
                }

                // Recycle Velocity Tracker
                if (null != velocityTracker) {
                    // Setting the recycled tracker to null makes later events skip the velocity
                    // updates until a new ACTION_DOWN obtains another.
                    velocityTracker.recycle();
                    velocityTracker = null;
                }
                break;
            case MotionEvent.ACTION_CANCEL:
                activePointerId = INVALID_POINTER_ID;
                // Recycle Velocity Tracker
                if (null != velocityTracker) {
                    velocityTracker.recycle();
                    velocityTracker = null;
                }

                break;
            case MotionEvent.ACTION_POINTER_UP:
                final int pointerIndex = PhotoViewUtils.getPointerIndex(ev.getAction());
                final int pointerId = ev.getPointerId(pointerIndex);
                // Only the loss of the tracked pointer matters; other fingers lifting leave
                // tracking unchanged.
                if (pointerId == activePointerId) {
                    // This was our active pointer going up. Choose a new
                    // active pointer and adjust accordingly.
                    final int newPointerIndex = pointerIndex == 0 ? 1 : 0;
                    // Takes index 1 when index 0 lifted, otherwise index 0, and reseeds lastX and
                    // lastY from that pointer so the next move does not jump.
                    activePointerId = ev.getPointerId(newPointerIndex);
                    lastX = ev.getX(newPointerIndex);
                    lastY = ev.getY(newPointerIndex);
                }
                break;
        }

        // After UP or CANCEL the id is invalid, so the index is looked up for pointer id 0
        // instead.
        activePointerIndex = ev.findPointerIndex(activePointerId != INVALID_POINTER_ID ? activePointerId : 0);
        // Always returns true, so the view keeps receiving the rest of the gesture.
        return true;
    }

    public boolean isScaling() {
        // True while a pinch is in progress. PhotoViewListener checks this to suppress drags.
        return scaleDetector.isInProgress();
    }

    public boolean isDragging() {
        return isDragging;
    }

    /**
     * The scale detector sees each event before handleTouch, so isScaling already reflects this
     * event when drag handling runs.
     */
    public boolean onTouchEvent(MotionEvent event) {
        try {
            scaleDetector.onTouchEvent(event);
            return handleTouch(event);
        } catch (IllegalArgumentException e) {
            // An IllegalArgumentException from either step is swallowed, and the event is still
            // reported as consumed.
            return true;
        }
    }

    private float getActiveX(MotionEvent ev) {
        try {
            // If reading at the stored index throws, the coordinate of the event's primary pointer
            // is used instead.
            return ev.getX(activePointerIndex);
        } catch (Exception e) {
            return ev.getX();
        }
    }

    private float getActiveY(MotionEvent ev) {
        try {
            return ev.getY(activePointerIndex);
        } catch (Exception e) {
            return ev.getY();
        }
    }

    private static final int INVALID_POINTER_ID = -1;
}
