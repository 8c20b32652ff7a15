package it.ixritia.doccapturesdk.userInterfaces.photoview.listener;

import android.widget.ImageView;

/** Told of a tap on the image view outside its picture. */
public interface OutsidePhotoTapListener {
    void onOutsidePhotoTap(ImageView imageView);
}
