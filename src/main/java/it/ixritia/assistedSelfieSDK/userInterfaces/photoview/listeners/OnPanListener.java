package it.ixritia.assistedSelfieSDK.userInterfaces.photoview.listeners;

/**
 * Callback when the image has been dragged
 */
public interface OnPanListener {
    void onPan(float dx, float dy);
}
