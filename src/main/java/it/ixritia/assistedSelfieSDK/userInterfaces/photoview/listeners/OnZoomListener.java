package it.ixritia.assistedSelfieSDK.userInterfaces.photoview.listeners;

/**
 * Callback when the image has been zoomed
 */
public interface OnZoomListener {
    void onZoom(float scale, float x, float y);
}
