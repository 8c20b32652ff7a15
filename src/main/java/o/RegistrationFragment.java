/*
 * Hosts the multi-step sign-up flow in a non-swipeable pager and drives it from the step pages'
 * button clicks. Each confirm starts an asynchronous chain through the registration service. The
 * callbacks in this package hide the loader, show alerts, advance the shared static pager and
 * refresh the step toolbar. Step zero checks the fiscal code, the continue step checks email and
 * then phone, and the final step registers the user and opens SMS OTP. Argument flags choose the
 * full or lite toolbar, analytics and requests, while pages keep their form state through saveStep
 * and loadStep.
 */
package o;

import android.app.Activity;
import android.os.Bundle;
import android.os.SystemClock;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.FrameLayout;

import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModelProvider;

import com.google.firebase.analytics.FirebaseAnalytics;
import com.ixmetor.albelor.R;

import it.albelor.base.controllers.LoaderController;
import it.albelor.base.controllers.LoaderController.Companion.HideLoader;
import it.albelor.base.controllers.LoaderController.Companion.ShowLoader;
import it.albelor.helpers.utils.KeyboardUtils;
import it.albelor.helpers.utils.Logger;
import it.albelor.helpers.utils.SharedPreferencesManager;

import java.util.HashMap;
import java.util.Objects;

public class RegistrationFragment extends BaseFragment implements StepNavigation, ToolbarProvider {

  /**
   * Static and shared with the callbacks, which reach it through pagerInstance(). It is set in
   * onViewCreated, cleared in onDestroyView, and null outside that window.
   */
  static RegistrationViewPager viewPager;

  static RegistrationViewPager pagerInstance() {
    return viewPager;
  }

  /**
   * phoneLayout and emailLayout are looked up from the activity on each button click and read by
   * the phone and email check callbacks to flag a value already in use.
   */
  FieldLayout phoneLayout;
  RegistrationData registrationData;
  boolean isFullRegistration = false;
  boolean isOnBoarding = false;
  /**
   * Elapsed-realtime milliseconds of the last accepted step-zero confirm tap, used for the
   * one-second debounce.
   */
  private long lastClickTime = 0L;
  /**
   * firstTimeOnPage and termsEventPending are one-shot analytics flags that PageChangeListener
   * clears after logging; nothing here sets them back to true.
   */
  boolean firstTimeOnPage = true;
  boolean termsEventPending = true;
  /**
   * Form state saved by each page, keyed by step id and kept only for the life of this fragment
   * instance.
   */
  private HashMap<String, HashMap<String, Object>> stepData = new HashMap<>();
  private ConsentSwitch consentSwitch;
  /**
   * Keeps the sign-up begin events from being logged again when the view is recreated for the same
   * fragment instance.
   */
  private boolean pagesInitialized = false;
  FieldLayout emailLayout;

  public static RegistrationViewPager getViewPager() {
    return viewPager;
  }

  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    if (getActivity() != null && getActivity().getWindow() != null) {
      getActivity().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
    }

    // With no arguments, both flags default to true; with arguments, a missing key gives false.
    // Example: a bundle holding only is_full_registration=true gives full registration but
    // isOnBoarding false.
    isFullRegistration = getArguments() == null || getArguments().getBoolean("is_full_registration", false);
    isOnBoarding = getArguments() == null || getArguments().getBoolean("isRegistrationFromOnBoarding", false);
    // Replaced by the page's data on every button click.
    registrationData = new RegistrationData();
  }

  @Override
  public void onActivityCreated(@Nullable Bundle savedInstanceState) {
    super.onActivityCreated(savedInstanceState);
  }

  @Override
  public void onViewCreated(View view, Bundle savedInstanceState) {
    super.onViewCreated(view, savedInstanceState);
    // Tracking registration IN
    if (getActivity() != null) {
      FirebaseTracker tracker = AnalyticsManager.instanceLazy().getValue().firebaseTracker;
      FragmentActivity activity = getActivity();
      String screenName = ScreenName.REGISTRATION_SCREEN.name();
      FirebaseAnalytics firebaseAnalytics = tracker.firebaseAnalytics;
      if (firebaseAnalytics != null) {
        firebaseAnalytics.setCurrentScreen(activity, screenName, null);
      }
    }
    viewPager = view.findViewById(R.id.registration_vp_wrapper);
    // With paging disabled, pages change only through setCurrentItem calls from this fragment and
    // the check callbacks.
    viewPager.setPagingEnabled(false);
    // A new adapter is built for each created view, with the full/lite flag passed along.
    RegistrationPagerAdapter adapter = new RegistrationPagerAdapter(getChildFragmentManager(), this, isFullRegistration);
    viewPager.setAdapter(adapter);


    // The flag lives on the fragment, not the view, so these events are logged once per fragment
    // instance.
    if (!pagesInitialized) {

      Bundle params = new Bundle();
      if (isFullRegistration) {
        params.putString(ExtraKey.ORIGIN.toString(), OriginType.FULL.toString());
      } else {
        params.putString(ExtraKey.ORIGIN.toString(), OriginType.LIGHT.toString());
      }
      // Both events carry the same origin bundle.
      AnalyticsManager.instanceLazy().getValue().firebaseTracker
          .logEvent(TrackingEvent.SIGN_UP_BEGIN, params);
      // First signup page selected: "PERSONAL DATA"
      AnalyticsManager.instanceLazy().getValue().firebaseTracker
          .logEvent(TrackingEvent.SIGN_UP_PERSONAL_DATA, params);
      pagesInitialized = true;
    }

    PageChangeListener pageChangeListener = new PageChangeListener(this);
    // Attached to the freshly found pager each time the view is created.
    viewPager.addOnPageChangeListener(pageChangeListener);
  }

  @Override
  public void onDestroyView() {
    // The static pager is cleared only while it is still this view's pager, so a newer view that
    // already replaced it keeps its reference.
    if (getView() != null && viewPager == getView().findViewById(R.id.registration_vp_wrapper)) {
      viewPager = null;
    }
    super.onDestroyView();
  }

  @Override
  public final View createContentView(LayoutInflater inflater, FrameLayout container) {
    return inflater.inflate(R.layout.fragment_registration_viewpager, container, false);
  }

  @Nullable
  @Override
  public final String getTitle() {
    return getString(it.albelor.pci.R.string.registration_fragment_title);
  }

  @Nullable
  @Override
  public final View createToolbarView(ViewGroup parent) {
    int layout = isFullRegistration ? R.layout.toolbar_registration_full : R.layout.toolbar_registration_lite;
    return LayoutInflater.from(parent.getContext()).inflate(layout, parent, false);
  }

  /**
   * Yellow marks a reached separator and grey an unreached one.
   */
  private static void setSeparatorActive(View view, boolean active) {
    if (active) {
      view.setBackgroundColor(ContextCompat.getColor(view.getContext(), R.color.yellow));
    } else {
      view.setBackgroundColor(ContextCompat.getColor(view.getContext(), it.albelor.pci.R.color.grey_99));
    }
  }

  /**
   * Enables the step titles reachable from the given pager item and colours the separators to
   * match; values outside 0 to 2 leave the views unchanged. Example: in full mode, step 1 enables
   * titles two and four, keeps three and five disabled, and lights only the first separator.
   */
  public final void updateToolbar(int step) {
    View toolbarView = getToolbarView();

    View titleFullOne = toolbarView.findViewById(R.id.toolbar_registration_full_tv_one);
    View titleFullTwo = toolbarView.findViewById(R.id.toolbar_registration_full_tv_two);
    View titleFullThree = toolbarView.findViewById(R.id.toolbar_registration_full_tv_three);
    View titleFullFour = toolbarView.findViewById(R.id.toolbar_registration_full_tv_personali);
    View titleFullFive = toolbarView.findViewById(R.id.toolbar_registration_full_tv_termini);
    View separatorFullOne = toolbarView.findViewById(R.id.toolbar_registration_full_separator1);
    View separatorFullTwo = toolbarView.findViewById(R.id.toolbar_registration_full_separator2);
    View titleLiteOne = toolbarView.findViewById(R.id.toolbar_registration_lite_tv_one);
    View titleLiteTwo = toolbarView.findViewById(R.id.toolbar_registration_lite_tv_two);
    View titleLiteThree = toolbarView.findViewById(R.id.toolbar_registration_lite_tv_termini);

    // setOnClickListener replaces any earlier listener, so repeated calls do not stack handlers.
    if (isFullRegistration) {
      titleFullOne.setOnClickListener(new FullStepOneClickListener(this));
      titleFullTwo.setOnClickListener(new FullStepTwoClickListener(this));
    } else {
      titleLiteOne.setOnClickListener(new LiteStepOneClickListener(this));
    }

    switch (step) {
      case 0:
        if (isFullRegistration) {
          titleFullTwo.setEnabled(false);
          titleFullThree.setEnabled(false);
          titleFullFour.setEnabled(false);
          titleFullFive.setEnabled(false);
          setSeparatorActive(separatorFullOne, false);
          setSeparatorActive(separatorFullTwo, false);
        } else {
          titleLiteTwo.setEnabled(false);
          titleLiteThree.setEnabled(false);
        }
        break;

      case 1:
        if (isFullRegistration) {
          titleFullTwo.setEnabled(true);
          titleFullThree.setEnabled(false);
          titleFullFour.setEnabled(true);
          titleFullFive.setEnabled(false);
          setSeparatorActive(separatorFullOne, true);
          setSeparatorActive(separatorFullTwo, false);
        } else {
          titleLiteTwo.setEnabled(true);
          titleLiteThree.setEnabled(true);
        }

        break;

      case 2:
        titleFullTwo.setEnabled(true);
        titleFullThree.setEnabled(true);
        titleFullFour.setEnabled(true);
        titleFullFive.setEnabled(true);
        setSeparatorActive(separatorFullOne, true);
        setSeparatorActive(separatorFullTwo, true);
        break;

      default:
        break;
    }
  }

  @Override
  public void onResume() {
    super.onResume();
    super.setupToolbar();
    // Skipped when the view, and with it the static pager, is gone.
    if (viewPager != null) {
      updateToolbar(viewPager.getCurrentItem());
    }
  }

  public final void showFirstPage() {
    loadStepsInternal();
    // Selecting a page does not refresh the toolbar by itself, so these page methods call
    // updateToolbar with the same index.
    viewPager.setCurrentItem(0);
    updateToolbar(0);
  }

  public final void showSecondPage() {
    loadStepsInternal();
    viewPager.setCurrentItem(1);
    updateToolbar(1);
  }

  public final void resetToFirstPage() {
    loadStepsInternal();
    viewPager.setCurrentItem(0);
    updateToolbar(0);
  }

  @Override
  public final boolean isStepperVisible() {
    return true;
  }

  @Override
  public final boolean isBackEnabled() {
    return false;
  }

  /**
   * Dispatches on the tapped button's id. Step-zero confirm starts the fiscal code check,
   * first-page continue starts the email check, and second-page register tracks completion and
   * registers. The loader is shown before dispatch, and each path hides it either directly when
   * the step is incomplete or in the service callbacks. Example: taps on step-zero confirm at 5000
   * ms and 5600 ms, and the second is dropped because 600 < 1000.
   */
  @Override
  public final void onButtonClick(View clickedButton, boolean isStepComplete, RegistrationData registrationData) {
    // Ignore repeated taps on the step-zero confirm within one second, before the loader is shown
    if (clickedButton.getId() == R.id.page_zero_btn_conferma && SystemClock.elapsedRealtime() - lastClickTime < 1000) {
      return;
    }
    KeyboardUtils.closeKeyboard(clickedButton);

    // Without a current activity only an error is logged, and the flow goes on with no loader.
    Activity activity = LoaderController.getCurrentActivity();
    if (activity != null) {
      activity.runOnUiThread(new ShowLoader(activity));
    } else {
      Logger.error("Initialize loader calling initLoader() function in app's activity creation");
    }

    loadStepsInternal();

    // getActivity() is dereferenced here, so the fragment must be attached. These fields are then
    // read by the check callbacks and by the final register listener.
    emailLayout = getActivity().findViewById(R.id.registration_firstpage_til_email);
    phoneLayout = getActivity().findViewById(R.id.registration_firstpage_til_phone);
    consentSwitch = getActivity().findViewById(R.id.registration_firstpage_switch_touch);

    // The page's data replaces the fragment's copy, so every later request and callback uses what
    // the page just submitted.
    this.registrationData = registrationData;

    int pos = clickedButton.getId();
    if (pos == R.id.page_zero_btn_conferma) {
      // Recorded only for the step-zero button and only after the debounce check has passed.
      lastClickTime = SystemClock.elapsedRealtime();

      if (isStepComplete) {

        RegistrationService registrationService = new RegistrationService();
        // The field keys sent along the chain are FISCALCODE here, then EMAIL and MSISDN.
        registrationService.checkField("FISCALCODE", this.registrationData.fiscalCode,
            new FiscalCodeCheckCallback(RegistrationFragment.this));
      } else {
        // With an incomplete step no request is made, so the loader shown above is hidden here;
        // the continue branch does the same.
        Activity currentActivity = LoaderController.getCurrentActivity();
        if (currentActivity != null) {
          currentActivity.runOnUiThread(HideLoader.INSTANCE);
        }
      }
    } else if (pos == R.id.page_first_btn_continue) {
      if (isStepComplete) {
        RegistrationService registrationService = new RegistrationService();
        // Starts the email-then-phone chain. EmailCheckCallback passes errors to
        // handleEmailCheckError, which starts the phone check on a not-found reply.
        registrationService.checkField("EMAIL", this.registrationData.email, new EmailCheckCallback(RegistrationFragment.this));
      } else {
        Activity currentActivity = LoaderController.getCurrentActivity();
        if (currentActivity != null) {
          currentActivity.runOnUiThread(HideLoader.INSTANCE);
        }
      }
    } else if (pos == R.id.page_second_btn_registrati) {
      // Tracking registration COMPLETE
      if (isFullRegistration) {
        // Completion is tracked on every tap of this button, before registerUser checks
        // isStepComplete.
        AnalyticsManager.instanceLazy().getValue().eventTracker
            .track(RegistrationEvent.REGISTRATION_FULL_COMPLETE, new HashMap<>());
        AnalyticsManager.instanceLazy().getValue().eventTracker
            .track(RegistrationEvent.REGISTRATION_FULL_ALL_COMPLETE, new HashMap<>());
      } else {
        AnalyticsManager.instanceLazy().getValue().eventTracker
            .track(RegistrationEvent.REGISTRATION_LIGHT_COMPLETE, new HashMap<>());
      }
      registerUser(isStepComplete);

      // Runs right away, while the register reply arrives later through the listener.
      updateToolbar(viewPager.getCurrentItem());
    }
  }

  /**
   * Registers with the collected data and, on success, passes the user on to SMS OTP verification;
   * an incomplete step only hides the loader.
   */
  private void registerUser(boolean isStepComplete) {
    if (isStepComplete) {
      RegistrationService registrationService = new RegistrationService();
      // Captured for the anonymous listener, inside which this refers to the listener rather than
      // the fragment.
      RegistrationFragment registrationFragment = RegistrationFragment.this;
      registrationService.register(registrationData, isFullRegistration,
          new RegistrationService.OtpRequestListener(){

        @Override
        public final void onSuccess(final OtpResponse otpResponse) {
          Activity currentActivity = LoaderController.getCurrentActivity();
          if (currentActivity != null) {
            currentActivity.runOnUiThread(HideLoader.INSTANCE);
          }
          SharedPreferencesManager sharedPrefs = SharedPreferencesManager.getDefaultInstance();
          // Stored under the same key as the fragment argument that picks the flow.
          sharedPrefs.write("is_full_registration", isFullRegistration);
          // Navigation happens only when both phone number and email are present; otherwise the
          // success ends with just the loader hidden.
          if (getRegistrationData(registrationFragment).msisdn != null
              && getRegistrationData(registrationFragment).email != null) {
            // Scoped to the activity, so the model and its posted credentials are shared beyond
            // this fragment.
            ProfileViewModel profileViewModel =
                new ViewModelProvider(registrationFragment.getActivity()).get(ProfileViewModel.class);

            // The live data field can be unset on the model, so it is created before posting.
            if (profileViewModel.liveDataAfterLogin == null) {
              profileViewModel.liveDataAfterLogin = new MutableLiveData<>();
            }
            profileViewModel.liveDataAfterLogin.postValue(
                new app.LoginCredentials(
                    getRegistrationData(registrationFragment).msisdn,
                    getRegistrationData(registrationFragment).password,
                    app.LoginMethod.PHONE));

            app.RegistrationData regParams =
                new app.RegistrationData(
                    otpResponse.registrationId,
                    getRegistrationData(registrationFragment).email,
                    getRegistrationData(registrationFragment).msisdn,
                    isFullRegistration,
                    getConsentSwitch(registrationFragment).isChecked(),
                    isOnBoarding);

            Navigator navigator = Navigator.getInstance(registrationFragment.getActivity());
            // The OTP screen receives the payload only as regParams' string form.
            navigator.navigate(Screen.REGISTRATION_SMS_OTP_FRAGMENT, null, new String[]{regParams.toString()});
          }
        }


        @Override
        public final void onError(@Nullable final ErrorResponse error) {
          Activity currentActivity = LoaderController.getCurrentActivity();
          if (currentActivity != null) {
            currentActivity.runOnUiThread(HideLoader.INSTANCE);
          }

          // handleRegistrationError has already shown the dialog; clearEmail runs only when it
          // reports the given code and description.
          if (handleRegistrationError(registrationFragment, error, "DP_SM.01.000.002", "termsAndConditions")) {
            getRegistrationData(
                registrationFragment).clearEmail();
          }
        }
      });
    } else {
      Activity currentActivity = LoaderController.getCurrentActivity();
      if (currentActivity != null) {
        currentActivity.runOnUiThread(HideLoader.INSTANCE);
      }
    }
  }

  @Override
  public final void saveStep(HashMap<String, Object> data, String id) {
    // Saving again with the same id overwrites the earlier map.
    stepData.put(id, data);
  }

  @Override
  public final HashMap<String, Object> loadStep(String id) {
    // Returns null for an id that was never saved.
    return stepData.get(id);
  }

  /**
   * Shows the matching error for a failed registration; returns true only when the error
   * contains the given code and description.
   */
  static boolean handleRegistrationError(RegistrationFragment registrationFragment, @Nullable ErrorResponse error,
      String errorCode, String errorDescription) {
    // A specific message needs both code and description; otherwise a generic retry-later alert is
    // shown.
    if (error != null && error.getCode() != null && error.getDescription() != null) {

      // The suspended-account code is checked first and opens the temporary-block screen,
      // returning false even if it also matches the given fragments.
      if(Objects.equals(error.getCode(), ErrorCode.DP_SM_00_000_310.value)){
        Navigator navigator = Navigator.getInstance(registrationFragment.getActivity());

        NavigationListener blockInfo = new NavigationListener(registrationFragment.getActivity());
        String registrationBlockType = RegistrationStatus.REGISTRATION_SUSPENDED.toString();

        navigator.navigate(Screen.TEMPORARY_BLOCK, blockInfo, new String[]{registrationBlockType});
      }else if (error.getCode().contains(errorCode) && error.getDescription().contains(errorDescription)) {
        // A null message becomes an empty dialog title.
        AlertDialogConfig dialogConfig = new AlertDialogConfig(error.getMessage() == null ? "" : error.getMessage(),
            error.getDescription(), DialogStyle.RED_X, 0, 0);
        DialogHelper.show(registrationFragment.getActivity(), dialogConfig);
        return true;
      } else {
        AlertDialogConfig dialogConfig = new AlertDialogConfig(error.getMessage() == null ? "" : error.getMessage(),
            error.getDescription(), DialogStyle.RED_X, 0, 0);
        DialogHelper.show(registrationFragment.getActivity(), dialogConfig);
      }
    } else {
      AlertDialogConfig dialogConfig = new AlertDialogConfig(registrationFragment.getString(R.string.generic_error_title),
          registrationFragment.getString(it.albelor.pci.R.string.retry_later), DialogStyle.RED_X, 0, 0);

      DialogHelper.show(registrationFragment.getActivity(), dialogConfig);
    }
    return false;
  }

  /**
   * Called when the fiscal code check reports the user as not found.
   */
  static void continueAfterFiscalCodeCheck(RegistrationFragment registrationFragment) {
    // Lite registration registers right here, with SmsOtpCallback taking the reply; full
    // registration only hides the loader before moving on.
    if (!registrationFragment.isFullRegistration) {
      RegistrationService registrationService = new RegistrationService();
      registrationService
          .register(registrationFragment.registrationData, registrationFragment.isFullRegistration,
              new SmsOtpCallback(registrationFragment));
    } else {
      Activity activity = LoaderController.getCurrentActivity();
      if (activity != null) {
        activity.runOnUiThread(HideLoader.INSTANCE);
      }
    }

    // Advances the static pager in both cases without waiting for a register reply.
    RegistrationViewPager vpWrapper = viewPager;
    vpWrapper.setCurrentItem(vpWrapper.getCurrentItem() + 1);
    registrationFragment.updateToolbar(viewPager.getCurrentItem());
  }

  static void handleEmailCheckError(RegistrationFragment registrationFragment, @Nullable ErrorResponse error) {
    // Any exception thrown while the error is handled or the phone check is started hides the
    // loader and is logged.
    try {
      if (error != null && error.getCode() != null && error.getCode().equals(ErrorCode.USER_NOT_FOUND.value)) {
        // Allow user to continue

        RegistrationService registrationService = new RegistrationService();
        registrationService
            .checkField("MSISDN", registrationFragment.registrationData.msisdn,
                new PhoneCheckCallback(registrationFragment));
        // Returns with the loader still shown, and PhoneCheckCallback hides it.
        return;
      }
      Activity activity = LoaderController.getCurrentActivity();
      if (activity != null) {
        activity.runOnUiThread(HideLoader.INSTANCE);
      }
      // Any other error, or a null one, ends with a check-connectivity alert.
      DialogHelper.show(registrationFragment.getActivity(),
          new AlertDialogConfig(
              registrationFragment.getString(R.string.bottom_info_dark_alert_title),
              registrationFragment.getString(R.string.check_connectivity), DialogStyle.RED_X, 0, 0));
    } catch (Exception e) {
      Activity activity = LoaderController.getCurrentActivity();
      if (activity != null) {
        activity.runOnUiThread(HideLoader.INSTANCE);
      }
      Logger.error("Exception: " + e.getMessage());
    }
  }

  static RegistrationData getRegistrationData(RegistrationFragment registrationFragment) {
    return registrationFragment.registrationData;
  }

  static boolean isFirstTimeOnPage(RegistrationFragment registrationFragment) {
    return registrationFragment.firstTimeOnPage;
  }

  /**
   * Assigns false and returns the assigned value, so the result is always false.
   */
  static boolean disableTermsEvent(RegistrationFragment registrationFragment) {
    return registrationFragment.termsEventPending = false;
  }

  /**
   * Null until the first onButtonClick looks the switch up.
   */
  static ConsentSwitch getConsentSwitch(RegistrationFragment registrationFragment) {
    return registrationFragment.consentSwitch;
  }
}
