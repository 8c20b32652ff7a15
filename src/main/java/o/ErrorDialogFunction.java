/*
 * Callback that takes an ErrorInfo. It hides the shared loader on the UI thread of the current
 * activity, if there is one, then shows an alert with a fixed title and the error's description.
 */
package o;

import android.app.Activity;

import androidx.fragment.app.Fragment;

import com.ixmetor.albelor.R;

import it.albelor.base.controllers.LoaderController;
import it.albelor.base.controllers.LoaderController.Companion.HideLoader;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;

public final class ErrorDialogFunction implements Function1 {
    private Fragment fragment;

    public ErrorDialogFunction(Fragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final Object invoke(Object obj) {
        Fragment fragment = this.fragment;
        ErrorInfo error = (ErrorInfo) obj;
        LoaderController.Companion companion = LoaderController.Companion;
        // With no current activity the hide step is skipped, but the dialog is still shown.
        Activity activity = LoaderController.getCurrentActivity();
        if (activity != null) {
            activity.runOnUiThread((Runnable) HideLoader.INSTANCE);
        }
        // requireActivity throws IllegalStateException if the fragment is detached. A null
        // description becomes an empty message.
        DialogHelper.show(fragment.requireActivity(), new AlertDialogConfig(fragment.getString(R.string.bottom_info_dark_alert_title), error.getDescription() != null ? error.getDescription() : "", IconType.NONE, 0, 5));
        return Unit.INSTANCE;
    }
}
