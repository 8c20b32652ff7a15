/*
 * Single-method callback that receives a scale factor and the focus point's x and y.
 */
package it.ixritia.doccapturesdk.userInterfaces.photoview.listener;

public interface ScaleListener {
    void onScale(float scaleFactor, float focusX, float focusY);
}
