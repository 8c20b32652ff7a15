/*
 * Single-method callback that hands a RectF to its implementer on each matrix-change notification.
 */
package it.ixritia.doccapturesdk.userInterfaces.photoview.listener;

import android.graphics.RectF;

public interface MatrixChangedListener {

    void onMatrixChanged(RectF rect);
}
