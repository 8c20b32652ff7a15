/*
 * Combined callback for three gestures: drag deltas, a scale factor around a focus point, and a
 * fling's start point with per-axis velocities.
 */
package it.ixritia.doccapturesdk.userInterfaces.photoview.listener;

public interface GestureListener {

    void onDrag(float dx, float dy);

    void onScale(float scaleFactor, float focusX, float focusY);

    void onFling(float startX, float startY, float velocityX,
                 float velocityY);
}
