/*
 * Click handler that forwards any click on its view to the check screen's onRetryRequested.
 */
package it.ixritia.doccapturesdk.userInterfaces;

import android.view.View;

class CheckRetryClickListener implements View.OnClickListener {
    final DocCaptureCheck check;
    @Override
    public void onClick(View view) {
        check.onRetryRequested();
    }

    CheckRetryClickListener(DocCaptureCheck check) {
        this.check = check;
    }
}
