/*
 * Single-method callback that receives an ImageView together with tap coordinates as two floats.
 */
package it.ixritia.doccapturesdk.userInterfaces.photoview.listener;

import android.widget.ImageView;

public interface PhotoTapListener {

    void onPhotoTap(ImageView view, float x, float y);
}
