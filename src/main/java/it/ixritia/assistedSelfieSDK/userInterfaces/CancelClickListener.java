/*
 * Ends the activity through returnResult with ERROR_OPERATION_CANCELED_BY_THE_USER when the bound
 * dialog's button is tapped.
 */
package it.ixritia.assistedSelfieSDK.userInterfaces;

import android.view.View;

import it.ixritia.assistedSelfieSDK.exception.AssistedSelfieErrorCode;

class CancelClickListener implements View.OnClickListener {

    final CancelDialog dialog;

    @Override
    public void onClick(View v) {
        this.dialog.activity.returnResult(false, AssistedSelfieErrorCode.ERROR_OPERATION_CANCELED_BY_THE_USER, null);
    }

    CancelClickListener(CancelDialog dialog1){
        this.dialog = dialog1;
    }

}
