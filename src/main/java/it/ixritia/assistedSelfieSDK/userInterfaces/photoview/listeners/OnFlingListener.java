package it.ixritia.assistedSelfieSDK.userInterfaces.photoview.listeners;

import android.view.MotionEvent;

/**
 * Callback when the image has been flung
 */
public interface OnFlingListener {

    /**
     * A callback to receive OnFlingListener events.
     */
    boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY);

}
