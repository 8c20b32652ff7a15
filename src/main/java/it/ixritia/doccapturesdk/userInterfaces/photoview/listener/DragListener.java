/*
 * Single-method callback that receives drag movement as separate horizontal and vertical deltas.
 */
package it.ixritia.doccapturesdk.userInterfaces.photoview.listener;

public interface DragListener {

    void onDrag(float dx, float dy);
}
