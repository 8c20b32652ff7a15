/*
 * Single-method callback that receives the ImageView passed in as clicked.
 */
package it.ixritia.doccapturesdk.userInterfaces.photoview.listener;

import android.widget.ImageView;

public interface ImageClickListener {

    void onImageClick(ImageView view);
}
