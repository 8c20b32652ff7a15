/*
 * On confirm, restarts an interrupted capture and clears the interrupted flag, then always
 * dismisses the dialog.
 */
package it.ixritia.assistedSelfieSDK.userInterfaces;

import android.view.View;

class DialogConfirmClickListener implements View.OnClickListener {

    final CancelDialog dialog;

    @Override
    public void onClick(View v) {
        if (this.dialog.activity.isCaptureInterrupted()) {
            // The restart comes before the flag is cleared, so restartCapture still sees the
            // interrupted state.
            this.dialog.activity.restartCapture(true);
            this.dialog.activity.setInterrupted(false);
        }

        this.dialog.dismiss();
    }

    DialogConfirmClickListener(CancelDialog dialog1){
        this.dialog = dialog1;
    }

}
