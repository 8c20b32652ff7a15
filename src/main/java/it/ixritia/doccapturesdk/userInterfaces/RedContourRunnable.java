/*
 * Runnable that sets the capture host's contour view color to red when run, the counterpart of
 * GreenContourRunnable.
 */
package it.ixritia.doccapturesdk.userInterfaces;

import android.graphics.Color;

class RedContourRunnable implements Runnable {
    final CaptureHost captureHost;
    RedContourRunnable(CaptureHost captureHost) {
        this.captureHost = captureHost;
        }

    @Override
        public void run() {
            captureHost.captureView.contourView.setContourColor(Color.RED);
        }
    }
