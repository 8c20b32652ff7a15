package it.ixritia.assistedSelfieSDK.userInterfaces.photoview.listeners;

import android.widget.ImageView;

/**
 * Callback for when an ImageView has been changed
 */
public interface OnImageViewListener {

    /**
     * A callback to receive ImageViews (when they are changed).
     */
    void onImageViewUpdate(ImageView imageView);

}
