/*
 * Declares a one-method callback that receives the ImageView concerned.
 */
package it.ixritia.doccapturesdk.userInterfaces.photoview.listener;

import android.widget.ImageView;

public interface OutsidePhotoTapListener {
    void onOutsidePhotoTap(ImageView imageView);
}
