/*
 * Counts down before a photo and triggers the capture at the end. Each tick logs and converts the
 * remaining time into the countdown value shown by the activity. On finish it cancels the
 * activity's pending task unless it is already flagged as cancelled, sets takingPicture and starts
 * a CameraX capture on the camera executor, using an ImageCaptureCallback bound to this timer.
 */
package it.ixritia.assistedSelfieSDK.userInterfaces;

import android.os.CountDownTimer;
import android.util.Log;

import it.ixritia.assistedSelfieSDK.utilities.Constants;

class PhotoCountdownTimer extends CountDownTimer {

    final AssistedSelfieMainX activity;
    final String tag;

    @Override
    public void onFinish() {
        // The pendingTaskCancelled flag is read here but never changed.
        if(!this.activity.pendingTaskCancelled){
            this.activity.pendingTask.cancel();
        }

        this.activity.takingPicture = true;
        this.activity.imageCapture.takePicture(this.activity.cameraExecutor,
                new ImageCaptureCallback(this)
        );
    }

    @Override
    public void onTick(long millisUntilFinished) {
        Log.d("MAIN_LOG", this.tag+Constants.decode(""));
        // Remaining time is divided by 500 with integer division, so 2600 ms left shows 5 and 499
        // ms shows 0.
        this.activity.updateCountdown((int)(millisUntilFinished/500));
    }

    PhotoCountdownTimer(AssistedSelfieMainX mainActivity, long startTime, long countInterval, String tag1) {
        super(startTime, countInterval);
        this.activity = mainActivity;
        this.tag = tag1;
    }


}
