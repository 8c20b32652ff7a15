/*
 * Handles the reply to the register call that lite registration starts right after the fiscal code
 * check. On success with phone, email and password all present, it posts those login credentials
 * to the activity-scoped profile view model. It then opens the SMS OTP screen with the
 * registration id and the user's choices; otherwise it only hides the loader. On error it opens
 * the temporary-block screen for the suspended code or shows a generic error alert.
 */
package o;

import android.app.Activity;

import androidx.annotation.Nullable;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModelProvider;

import com.ixmetor.albelor.R;

import it.albelor.base.controllers.LoaderController;
import it.albelor.base.controllers.LoaderController.Companion.HideLoader;

import java.util.Objects;

final class SmsOtpCallback implements RegistrationService.OtpRequestListener {
  private RegistrationFragment registrationFragment;

  SmsOtpCallback(RegistrationFragment registrationFragment) {
    this.registrationFragment = registrationFragment;
  }

  @Override
  public final void onSuccess(final OtpResponse response) {
    Activity activity = LoaderController.getCurrentActivity();
    if (activity != null) {
      activity.runOnUiThread(HideLoader.INSTANCE);
    }
    // All three fields must be non-null; the password goes into the login credentials posted
    // below.
    if (RegistrationFragment.getRegistrationData(registrationFragment).msisdn != null
        && RegistrationFragment.getRegistrationData(registrationFragment).email != null
        && RegistrationFragment.getRegistrationData(registrationFragment).password != null) {

      ProfileViewModel profileViewModel =
              new ViewModelProvider(registrationFragment.getActivity()).get(ProfileViewModel.class);

      // The live data field can be unset on the view model, so it is created before posting.
      if (profileViewModel.liveDataAfterLogin == null) {
        profileViewModel.liveDataAfterLogin = new MutableLiveData<>();
      }
      // LiveData's postValue hands the value to the main thread, so this call works from any
      // callback thread.
      profileViewModel.liveDataAfterLogin.postValue(new app.LoginCredentials(RegistrationFragment.getRegistrationData(registrationFragment).msisdn,
          RegistrationFragment.getRegistrationData(registrationFragment).password,
          app.LoginMethod.PHONE));

      app.RegistrationData regParams =
          new app.RegistrationData(
              response.registrationId,
              RegistrationFragment.getRegistrationData(registrationFragment).email,
              RegistrationFragment.getRegistrationData(registrationFragment).msisdn,
              registrationFragment.isFullRegistration,
              RegistrationFragment.getConsentSwitch(registrationFragment).isChecked(),
              registrationFragment.isOnBoarding);

      Navigator navigator = Navigator.getInstance(registrationFragment.getActivity());
      // The whole registration payload travels as its toString form, as the single string argument
      // of the navigation call.
      navigator.navigate(Screen.REGISTRATION_SMS_OTP_FRAGMENT, null, new String[]{regParams.toString()});
    }
  }

  @Override
  public final void onError(@Nullable final ErrorResponse error) {
    Activity activity = LoaderController.getCurrentActivity();
    if (activity != null) {
      activity.runOnUiThread(HideLoader.INSTANCE);
    }
    // error may be null here. The suspended code opens the block screen, and anything
    // else shows a generic error dialog.
    if(error != null && Objects.equals(error.getCode(), ErrorCode.DP_SM_00_000_310.value)){
      Navigator navigator = Navigator.getInstance(registrationFragment.getActivity());

      NavigationListener blockInfo = new NavigationListener(registrationFragment.getActivity());
      String registrationBlockType = RegistrationStatus.REGISTRATION_SUSPENDED.toString();

      navigator.navigate(Screen.TEMPORARY_BLOCK, blockInfo, new String[]{registrationBlockType});
    }else {
      AlertDialogConfig dialogConfig = new AlertDialogConfig(
          registrationFragment.getString(R.string.generic_error_title),
          registrationFragment.getString(R.string.os_generic_error_description), DialogStyle.RED_X, 0, 0);

      DialogHelper.show(registrationFragment.getActivity(), dialogConfig);
    }
  }
}
