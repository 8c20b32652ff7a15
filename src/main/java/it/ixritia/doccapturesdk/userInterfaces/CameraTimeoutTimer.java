/*
 * Countdown that clears the camera view's captureLocked flag when it finishes. Ticks do nothing,
 * so only the total wait matters.
 */
package it.ixritia.doccapturesdk.userInterfaces;

import android.os.CountDownTimer;

class CameraTimeoutTimer extends CountDownTimer {
    final DocCaptureCameraView cameraView;
    @Override
    public void onTick(long l) {

    }

    @Override
    public void onFinish() {
        cameraView.captureLocked = false;
    }

    // unlocks capture when the countdown ends
    CameraTimeoutTimer(DocCaptureCameraView cameraView, long WAIT_MS, long TICK_MS){
        super(WAIT_MS,TICK_MS);
        this.cameraView = cameraView;
    }

}
