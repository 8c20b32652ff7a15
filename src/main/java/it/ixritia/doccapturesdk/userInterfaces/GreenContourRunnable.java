/*
 * Runnable that sets the capture host's contour view color to green when run.
 */
package it.ixritia.doccapturesdk.userInterfaces;

import android.graphics.Color;

class GreenContourRunnable implements Runnable{
    final CaptureHost captureHost;

    @Override
    public void run() {
        captureHost.captureView.contourView.setContourColor(Color.GREEN);
    }

    GreenContourRunnable(CaptureHost captureHost){
        this.captureHost = captureHost;
    }
}
