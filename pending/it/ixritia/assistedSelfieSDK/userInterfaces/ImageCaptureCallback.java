/*
 * Handles the CameraX capture result started by PhotoCountdownTimer and reaches the activity
 * through that timer. On success the frame is converted to a bitmap stored on the activity. A null
 * bitmap, or a capture error, returns ERROR_ON_TAKE_PHOTO. Otherwise the activity is notified, the
 * countdown is set to zero and photoTaken is set. An OutOfMemoryError opens a non-cancelable alert
 * whose OK button ends the activity with RESULT_CANCELED.
 */
package it.ixritia.assistedSelfieSDK.userInterfaces;

import android.app.Activity;
import android.content.DialogInterface;
import android.util.Log;

import androidx.camera.core.ImageCapture;
import androidx.camera.core.ImageCaptureException;
import androidx.camera.core.ImageProxy;

import it.ixritia.assistedSelfieSDK.customization.CustomString;
import it.ixritia.assistedSelfieSDK.exception.AssistedSelfieErrorCode;
import it.ixritia.assistedSelfieSDK.utilities.Constants;
import it.ixritia.assistedSelfieSDK.utilities.LayoutUtilities2;
import it.ixritia.assistedSelfieSDK.utilities.Utilities;

import internal.AppDialog;

class ImageCaptureCallback extends ImageCapture.OnImageCapturedCallback {

    /**
     * Ignores both dialog arguments and finishes the activity with whatever resultIntent currently
     * holds.
     */
    private void finishCapture(DialogInterface dialog, int which) {
        timer.activity.setResult(Activity.RESULT_CANCELED, timer.activity.resultIntent);
        timer.activity.finish();
    }

    final PhotoCountdownTimer timer;

    @Override
    public void onCaptureSuccess(ImageProxy image) {
        try {
            Log.d("MAIN_LOG", timer.tag+LayoutUtilities2.decodeString(""));
            timer.activity.capturedBitmap = Utilities.toBitmap(image);
            if(timer.activity.capturedBitmap == null){
                Log.e("MAIN_LOG", timer.tag+Constants.decode(""));
                // A null conversion result is treated the same as a camera error in onError.
                timer.activity.returnResult(false, AssistedSelfieErrorCode.ERROR_ON_TAKE_PHOTO, null);
            } else {
                timer.activity.onPhotoCaptured();
                timer.activity.updateCountdown(0);
                // Set only after onPhotoCaptured and the countdown reset have run.
                timer.activity.photoTaken = true;
            }
        }
        catch (OutOfMemoryError e) {
            e.printStackTrace();
            AppDialog.Builder builder = new AppDialog.Builder(timer.activity);
            builder.setMessage(CustomString.MEMORY_ALERT.getString())
                    .setPositiveButton(CustomString.MEMORY_ALERT_OK.getString(), (dialog, which) -> {
                        finishCapture(dialog, which);
                    });
            // Non-cancelable, so the OK button is the only way to dismiss the alert.
            builder.setCancelable(false).show();
        }
    }

    @Override
    public void onError(ImageCaptureException exception) {
        timer.activity.returnResult(false, AssistedSelfieErrorCode.ERROR_ON_TAKE_PHOTO, null);
    }

    ImageCaptureCallback(PhotoCountdownTimer timer1){
        this.timer = timer1;
    }

}
