/*
 * Handles the reply to the phone number check, which the email check's not-found handler starts. A
 * verified response means the number is already registered, so the loader is hidden, an alert is
 * shown and the phone field is marked. Any error, including a user-not-found reply, hides the
 * loader, moves the pager one page forward and refreshes the toolbar for the new page.
 */
package o;

import android.app.Activity;

import androidx.annotation.Nullable;

import com.ixmetor.albelor.R;

import it.albelor.base.controllers.LoaderController;
import it.albelor.base.controllers.LoaderController.Companion.HideLoader;

final class PhoneCheckCallback implements RegistrationService.CheckResultListener{
  private RegistrationFragment registrationFragment;

  PhoneCheckCallback(RegistrationFragment registrationFragment) {
    this.registrationFragment = registrationFragment;
  }

  @Override
  public final void onSuccess(final CheckResponse checkResponse) {
    Activity activity = LoaderController.getCurrentActivity();
    if (activity != null) {
      activity.runOnUiThread(HideLoader.INSTANCE);
    }
    if (checkResponse.verified) {
      // Phone number already in use on OS
      AlertDialogConfig dialogConfig = new AlertDialogConfig(
          registrationFragment.getString(R.string.bottom_info_dark_alert_title),
          registrationFragment.getString(R.string.check_your_data), DialogStyle.RED_X, 0, 0);
      DialogHelper.show(registrationFragment.getActivity(), dialogConfig);
      registrationFragment.phoneLayout
          .setError(
              registrationFragment.getString(R.string.registration_phone_already_use));
    }
  }

  @Override
  public final void onError(@Nullable final ErrorResponse error) {
    Activity activity = LoaderController.getCurrentActivity();
    if (activity != null) {
      activity.runOnUiThread(HideLoader.INSTANCE);
    }

    // Goes through the shared static pager. Example: from item 1 this selects item 2, and
    // updateToolbar(2) enables every full-registration step title and both separators.
    RegistrationFragment.pagerInstance()
        .setCurrentItem(RegistrationFragment.pagerInstance().getCurrentItem() + 1);
    registrationFragment
        .updateToolbar(RegistrationFragment.pagerInstance().getCurrentItem());
  }
}
