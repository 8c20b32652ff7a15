/*
 * Handles the reply to the fiscal code check sent when step zero is confirmed. A verified response
 * means the code is already registered and only shows an alert. On error, a user-not-found code
 * counts as a free code and continues the registration through the fragment. An invalid-code error
 * or any other error shows an alert, and the loader is hidden after every error.
 */
package o;

import android.app.Activity;

import androidx.annotation.Nullable;

import com.ixmetor.albelor.R;

import it.albelor.base.controllers.LoaderController;
import it.albelor.base.controllers.LoaderController.Companion.HideLoader;

final class FiscalCodeCheckCallback implements RegistrationService.CheckResultListener{
  private RegistrationFragment registrationFragment;

  FiscalCodeCheckCallback(RegistrationFragment registrationFragment) {
    this.registrationFragment = registrationFragment;
  }

  @Override
  public final void onSuccess(final CheckResponse checkResponse) {
    Activity activity = LoaderController.getCurrentActivity();
    if (activity != null) {
      activity.runOnUiThread(HideLoader.INSTANCE);
    }
    // When the response is not verified, nothing beyond hiding the loader happens, so the pager
    // stays on the current page.
    if (checkResponse.verified) {
      // Fiscal code already in use on OS
      AlertDialogConfig dialogConfig = new AlertDialogConfig(
          registrationFragment.getString(R.string.bottom_info_dark_alert_title),
          registrationFragment.getString(R.string.registration_fiscal_code_already_use),
          DialogStyle.RED_X, 0, 0);
      DialogHelper.show(registrationFragment.getActivity(), dialogConfig);
    }
  }

  @Override
  public final void onError(@Nullable final ErrorResponse error) {
    // A null error falls through to the generic error dialog.
    if (error != null && error.getCode() != null && error.getCode().equals(ErrorCode.USER_NOT_FOUND.value)) {
      // Allow user to continue
      RegistrationFragment.continueAfterFiscalCodeCheck(registrationFragment);
    } else if (error != null && error.getCode() != null && error.getCode().equals(ErrorCode.DP_SM_01_000_034.value)) {
      // Invalid fiscal code
      AlertDialogConfig dialogConfig = new AlertDialogConfig(
          registrationFragment.getString(it.albelor.pci.R.string.invalid_fiscal_code_error_popup_title),
          registrationFragment.getString(it.albelor.pci.R.string.invalid_fiscal_code_error_popup_body),
          DialogStyle.RED_X, 0, 0);
      DialogHelper.show(registrationFragment.getActivity(), dialogConfig);
    } else {
      AlertDialogConfig dialogConfig = new AlertDialogConfig(
          registrationFragment.getString(R.string.bottom_info_dark_alert_title),
          registrationFragment.getString(R.string.generic_error), DialogStyle.RED_X, 0, 0);
      DialogHelper.show(registrationFragment.getActivity(), dialogConfig);
    }
    // Runs after whichever of the three branches was taken.
    Activity activity = LoaderController.getCurrentActivity();
    if (activity != null) {
      activity.runOnUiThread(HideLoader.INSTANCE);
    }
  }
}
