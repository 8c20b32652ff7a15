/*
 * Single-method callback that receives a View together with tap coordinates as two floats.
 */
package it.ixritia.doccapturesdk.userInterfaces.photoview.listener;

import android.view.View;

public interface ViewTapListener {

    void onViewTap(View view, float x, float y);
}
