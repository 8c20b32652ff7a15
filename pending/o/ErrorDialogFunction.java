package o;

import android.app.Activity;

import com.ixmetor.albelor.R;

import it.albelor.base.controllers.LoaderController;
import it.albelor.base.controllers.LoaderController.Companion.HideLoader;

/**
 * Callback for a failed request. It hides the loader, then shows the error's description in an
 * alert dialog.
 */
public final class ErrorDialogFunction implements SingleArgFunction {
    private HostFragment fragment;

    public ErrorDialogFunction(HostFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final Object invoke(Object obj) {
        HostFragment fragment = this.fragment;
        ErrorInfo error = (ErrorInfo) obj;
        LoaderController.Companion companion = LoaderController.Companion;
        Activity activity = LoaderController.getCurrentActivity();
        if (activity != null) {
            // Hiding is posted to the UI thread and skipped when there is no current activity.
            activity.runOnUiThread((Runnable) HideLoader.INSTANCE);
        }
        // A null description is shown as an empty message.
        DialogLauncher.show(fragment.requireActivity(), new AlertDialogConfig(fragment.getString(R.string.bottom_info_dark_alert_title), error.description != null ? error.description : "", IconType.NONE, 0, 5));
        return UnitResult.INSTANCE;
    }
}
