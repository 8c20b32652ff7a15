/*
 * Declares callbacks that report zoom, pan and combined angle-and-scale transform changes.
 */
package it.ixritia.assistedSelfieSDK.userInterfaces.photoview.listeners;

public interface OnMatrixChangeListener {
    void onZoom(float scale, float x, float y);

    void onPan(float dx, float dy);

    void onTransform(float angle, float x, float y, float scale);
}
