/*
 * Click handler that notifies the dialog's host of the dismissal first and only then dismisses the
 * dialog.
 */
package it.ixritia.doccapturesdk.userInterfaces;

import android.view.View;

    class DialogDismissClickListener implements View.OnClickListener {
        final CaptureDialog dialog;
        @Override
        public void onClick(final View v) {
            dialog.host.onDismissed();
            dialog.dismiss();
        }

        DialogDismissClickListener(CaptureDialog dialog) {
            this.dialog = dialog;
        }
    }
