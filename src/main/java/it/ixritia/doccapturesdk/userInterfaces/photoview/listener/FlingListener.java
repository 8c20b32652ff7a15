/*
 * Single-method callback for a fling between two motion events, given per-axis velocities,
 * returning a boolean.
 */
package it.ixritia.doccapturesdk.userInterfaces.photoview.listener;

import android.view.MotionEvent;

public interface FlingListener {

    boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY);
}
