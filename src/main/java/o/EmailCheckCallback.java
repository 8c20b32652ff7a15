/*
 * Handles the reply to the email availability check sent from the registration fragment's
 * first-page continue button. A verified response means the address is already registered, so the
 * loader is hidden, an alert is shown and the email field gets an error.
 */
package o;

import android.app.Activity;

import androidx.annotation.Nullable;

import com.ixmetor.albelor.R;

import it.albelor.base.controllers.LoaderController;
import it.albelor.base.controllers.LoaderController.Companion.HideLoader;

final class EmailCheckCallback implements RegistrationService.CheckResultListener{
  private RegistrationFragment registrationFragment;

  EmailCheckCallback(RegistrationFragment registrationFragment) {
    this.registrationFragment = registrationFragment;
  }

  @Override
  public final void onError(@Nullable ErrorResponse error) {
    // The loader stays up here: the fragment's handler keeps it up for the phone check when the
    // user is not found, and hides it in every other case.
    RegistrationFragment.handleEmailCheckError(registrationFragment, error);
  }

  @Override
  public final void onSuccess(final CheckResponse response) {
    Activity activity = LoaderController.getCurrentActivity();
    if (activity != null) {
      activity.runOnUiThread(HideLoader.INSTANCE);
    }
    if (response.verified) {
      // Email already use on OS
      AlertDialogConfig dialogConfig = new AlertDialogConfig(
          registrationFragment.getString(R.string.bottom_info_dark_alert_title),
          registrationFragment.getString(R.string.check_your_data), DialogStyle.RED_X, 0, 0);
      DialogHelper.show(registrationFragment.getActivity(), dialogConfig);
      // emailLayout is looked up in the fragment's onButtonClick before this check is sent.
      registrationFragment.emailLayout
          .setError(registrationFragment.getString(R.string.registration_email_already_use));
    }
  }
}
