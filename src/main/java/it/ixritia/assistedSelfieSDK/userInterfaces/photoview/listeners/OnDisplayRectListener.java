package it.ixritia.assistedSelfieSDK.userInterfaces.photoview.listeners;

import android.graphics.RectF;

/**
 * Callback for when the displayed rectangle has changed.
 */
public interface OnDisplayRectListener {

    void onDisplayRectChanged(RectF rect);

}
