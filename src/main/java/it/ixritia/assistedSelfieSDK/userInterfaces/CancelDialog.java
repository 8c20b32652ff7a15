package it.ixritia.assistedSelfieSDK.userInterfaces;

import android.app.Dialog;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import it.ixritia.assistedSelfieSDK.customization.CustomString;

/**
 * The selfie screen's exit question (CancelClickListener, DialogConfirmClickListener): "yes"
 * cancels the selfie, "no" closes the question and takes the capture up again where it was interrupted.
 */
class CancelDialog extends Dialog {

    final AssistedSelfieMainX activity;

    CancelDialog(AssistedSelfieMainX activity) {
        super(activity);
        this.activity = activity;
        setCancelable(false);
        LinearLayout content = new LinearLayout(activity);
        content.setOrientation(LinearLayout.VERTICAL);
        TextView message = new TextView(activity);
        message.setText(CustomString.EXIT_DIALOG.getString());
        content.addView(message);
        Button ok = new Button(activity);
        ok.setText(CustomString.EXIT_DIALOG_OK.getString());
        ok.setOnClickListener(new CancelClickListener(this));
        content.addView(ok);
        Button cancel = new Button(activity);
        cancel.setText(CustomString.EXIT_DIALOG_CANCEL.getString());
        cancel.setOnClickListener(new DialogConfirmClickListener(this));
        content.addView(cancel);
        setContentView(content);
    }
}
