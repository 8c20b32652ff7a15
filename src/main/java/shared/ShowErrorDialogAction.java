/*
 * Kotlin callback that ignores its argument, hides the loader on the current activity's UI thread,
 * then shows a red error dialog built from the held fragment's strings and returns Unit.
 */
package shared;

import o.DialogStyle;
import o.AlertDialogConfig;
import o.DialogHelper;
import android.app.Activity;

import androidx.fragment.app.Fragment;

import it.albelor.base.controllers.LoaderController;
import it.albelor.base.controllers.LoaderController.Companion.HideLoader;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;

public final class ShowErrorDialogAction
  implements Function1
{
  private Fragment config;

  public ShowErrorDialogAction(Fragment config)
  {
    this.config = config;
  }
  
  @Override
  public final Object invoke(Object argument)
  {
    Fragment fragment = this.config;
    LoaderController.Companion companion = LoaderController.Companion;
    Activity activity = LoaderController.getCurrentActivity();
    if (activity != null) {
      // Skipped when no current activity is known; runOnUiThread runs it at once if already on the
      // UI thread.
      activity.runOnUiThread((Runnable)HideLoader.INSTANCE);
    }
    // getString needs the fragment attached to a context, otherwise it throws
    // IllegalStateException.
    DialogHelper.show(fragment.getActivity(), new AlertDialogConfig(fragment.getString(com.ixmetor.albelor.R.string.bottom_info_dark_alert_title), fragment.getString(com.ixmetor.albelor.R.string.generic_error), DialogStyle.RED_X, 0, 5));
    return Unit.INSTANCE;
  }
}
