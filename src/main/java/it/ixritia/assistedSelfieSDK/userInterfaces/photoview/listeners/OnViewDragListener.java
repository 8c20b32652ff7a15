package it.ixritia.assistedSelfieSDK.userInterfaces.photoview.listeners;

import android.view.View;

public interface OnViewDragListener {
    /**
     * Called when the drag occurs
     */
    void onViewDrag(View view, float dx, float dy);
}
