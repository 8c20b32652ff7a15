/*
 * Click handler that passes the dialog's current result to its host's onConfirmed; the dialog
 * itself is not dismissed here.
 */
package it.ixritia.doccapturesdk.userInterfaces;

import android.view.View;

    class ConfirmClickListener implements View.OnClickListener {
        final CaptureDialog holder;
        ConfirmClickListener(CaptureDialog dialog) {
            holder = dialog;
        }

        @Override
        public void onClick(View view) {
            holder.host.onConfirmed(holder.result);

        }
    }
