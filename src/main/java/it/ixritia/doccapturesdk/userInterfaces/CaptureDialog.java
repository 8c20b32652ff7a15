package it.ixritia.doccapturesdk.userInterfaces;

import android.app.Dialog;
import android.content.Context;

/** A dialog over the capture that hands its result to its host when confirmed, or tells it it was dismissed. */
class CaptureDialog extends Dialog {
    Host host;
    Object result;

    CaptureDialog(Context context) {
        super(context);
    }

    interface Host {
        void onConfirmed(Object result);

        void onDismissed();
    }
}
