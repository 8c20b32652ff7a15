/*
 * Callback that closes a bottom-sheet dialog when a result arrives. invoke hides the loader on the
 * current activity's UI thread, dismisses the sheet, then hands the DialogResult to the
 * controller. Both the controller and the sheet are fixed at construction.
 */
package o;

import android.app.Activity;
import android.app.Dialog;

import com.google.android.material.bottomsheet.BottomSheetDialog;

import it.albelor.base.controllers.LoaderController;
import it.albelor.base.controllers.LoaderController.Companion.HideLoader;

public final class DialogResultHandler implements UnaryFunction {
    private DialogController controller;
    private BottomSheetDialog dialog;

    @Override
    public final Object invoke(Object p0) {
        DialogController dialogController = this.controller;
        Dialog bottomSheetDialog = this.dialog;
        DialogResult result = (DialogResult) p0;
        LoaderController.Companion companion = LoaderController.Companion;
        Activity activity = LoaderController.getCurrentActivity();
        // With no current activity the loader hide is skipped, but dismissal and forwarding still
        // happen.
        if (activity != null) {
            activity.runOnUiThread((Runnable) HideLoader.INSTANCE);
        }
        // The sheet is dismissed before onResult runs, so the controller handles the result after
        // the sheet has been told to close.
        bottomSheetDialog.dismiss();
        dialogController.onResult(result);
        return null;
    }

    public DialogResultHandler(DialogController dialogController, BottomSheetDialog bottomSheetDialog) {
        this.controller = dialogController;
        this.dialog = bottomSheetDialog;
    }
}
