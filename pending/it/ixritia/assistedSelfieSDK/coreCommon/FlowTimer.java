/*
 * Countdown that CaptureFlow starts with 1000 ms and 500 ms ticks. Ticks do nothing, while
 * onFinish clears the owner's CoreFlowHelper flow flag through the package-private helper field
 * and then logs.
 */
package it.ixritia.assistedSelfieSDK.coreCommon;

import android.os.CountDownTimer;
import android.util.Log;

import it.ixritia.assistedSelfieSDK.utilities.Constants;

class FlowTimer extends CountDownTimer {
    final CaptureFlow owner;
    final String logPrefix;

    FlowTimer(CaptureFlow owner, long millisInFuture, long countDownInterval, String logPrefix) {
        super(millisInFuture, countDownInterval);
        this.owner = owner;
        this.logPrefix = logPrefix;
    }

    @Override
    public void onFinish() {
        owner.helper.setFlowActive(false);
        Log.d("CORE_FLOW_H_LOG", logPrefix + Constants.decodeString(""));
    }

    @Override
    public void onTick(long millisUntilFinished) {
        // Nessuna azione richiesta durante il conteggio.
    }
}
