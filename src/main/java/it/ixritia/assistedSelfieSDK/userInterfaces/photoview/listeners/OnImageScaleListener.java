package it.ixritia.assistedSelfieSDK.userInterfaces.photoview.listeners;

import android.widget.ImageView;

/**
 * Callback when the image has been scaled
 */
public interface OnImageScaleListener {
    void onImageScale(ImageView view, float scaleX, float scaleY);
}
