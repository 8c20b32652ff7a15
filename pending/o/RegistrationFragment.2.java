/*
 * Drives the step that upgrades a light account to a full one: it embeds the first registration
 * page, checks the entered fiscal code, and submits the upgrade. onCreate logs the start analytics
 * and reads the fiscalCode and isFromOnBoarding arguments. onViewCreated embeds the page and
 * subscribes to the activity-scoped RegistrationViewModel. onConfirm shows the loader and verifies
 * the fiscal code, and a not-found failure leads to submitUpgradeRequest, which builds the JSON
 * body and sends it. The view model's response stream then promotes the session user to FULL,
 * publishes the upgrade results and ends the flow, while its error stream feeds
 * showRegistrationState.
 */
package o;

import app.AnalyticsEvent;
import android.app.Activity;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModelProvider;

import com.google.android.material.textfield.TextInputLayout;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import it.albelor.base.controllers.LoaderController;
import it.albelor.base.controllers.LoaderController.Companion.HideLoader;
import it.albelor.base.controllers.LoaderController.Companion.ShowLoader;

import java.util.HashMap;

public class RegistrationFragment extends BaseFragment implements RegistrationFormListener, RegistrationStep {

    private View rootView;
    private String fiscalCode;
    private String fromOnBoarding;
    private RegistrationViewModel viewModel;

    @Override
    public void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);

        // Each analytics call gets its own Bundle with the same UPGRADE_LIGHT origin, so the begin
        // and personal-data events carry identical parameters.
        Bundle params = new Bundle();
        params.putString(AnalyticsParam.ORIGIN.toString(),
                RegistrationOrigin.UPGRADE_LIGHT.toString());
        AnalyticsManager.getLazyInstance().getValue().eventLogger.logEvent(AnalyticsEvent.SIGN_UP_BEGIN, params);

        AnalyticsManager.getLazyInstance().getValue().eventTracker.trackEvent(
                TrackingEvent.REGISTRATION_LIGHT_TO_FULL_START,
                new HashMap<>()
        );

        Bundle bundle = new Bundle();
        bundle.putString(AnalyticsParam.ORIGIN.toString(),
                RegistrationOrigin.UPGRADE_LIGHT.toString());
        AnalyticsManager.getLazyInstance().getValue().eventLogger.logEvent(AnalyticsEvent.SIGN_UP_PERSONAL_DATA, bundle);

        if (getArguments() != null) {
            fiscalCode = getArguments().getString("fiscalCode");
        }
        // The raw value is cast to String, so an argument of another type throws
        // ClassCastException here; later only its presence matters, in isFromOnBoarding.
        fromOnBoarding = getArguments() != null ? (String) getArguments().get("isFromOnBoarding") : null;
    }

    @Override
    public final View createView(LayoutInflater inflater, ViewGroup container) {
        rootView = inflater.inflate(com.ixmetor.albelor.R.layout.fragment_registration_singlepage, container, false);
        return rootView;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {

        super.onViewCreated(view, savedInstanceState);
        final HostFragmentManager fragmentManager = getParentFragmentManager();
        // Without a parent manager no page is embedded, but the view model subscriptions below are
        // still set up.
        if (fragmentManager != null) {
            final PageTransaction fragmentTransactionUtils = new PageTransactionRecord(fragmentManager);
            // The fragment itself is passed in two argument positions, and the page's confirm
            // button id is the one onConfirm checks before it starts verification.
            final RegistrationZeroPageFragment registrationZeroPageFragment = RegistrationZeroPageFragment.newInstance(com.ixmetor.albelor.R.layout.page_registration_0, this, false, this, true);
            // Assigned before commit, so the page already holds the fiscal code read from the
            // arguments when it is created.
            registrationZeroPageFragment.fiscalCode = fiscalCode;
            fragmentTransactionUtils.addOperation(com.ixmetor.albelor.R.id.registration_singlepage_fragment_wrapper, registrationZeroPageFragment, null, 1);
            fragmentTransactionUtils.commit();
        }

        // Scoped to the activity, so the same view model and its LiveData fields are shared with
        // other fragments of that activity and outlive this fragment's view.
        viewModel = new ViewModelProvider(getActivity()).get(RegistrationViewModel.class);

        // The LiveData fields may still be null on the shared view model, so each one is created
        // on first use, here and below, before it is observed or posted to.
        if (viewModel.registrationResponse == null) {
            viewModel.registrationResponse = new MutableLiveData<>();
        }
        // Observed with the view lifecycle owner, so the observer is removed when the view is
        // destroyed; because the view model outlives the view, a response that is already set is
        // delivered again to the observer of a recreated view.
        viewModel.registrationResponse.observe(getViewLifecycleOwner(), response -> {
            if (response != null) {
                final UserProfile cifCode = UserSession.getLazyInstance().getValue().user;
                // With no session user, the type change is skipped and null is written back, but
                // the response is still marked full and stored.
                if (cifCode != null) {
                    cifCode.userType = UserType.FULL;
                }

                response.isFull = true;

                UserSession.getLazyInstance().getValue().user = cifCode;
                UserSession.getLazyInstance().getValue().registrationResponse = response;

                ScreenTracker.getLazyInstance().getValue().trackScreen(TrackedScreen.REGISTRAZIONE_CONTESTUALE_LIGHT_3, "");

                Bundle bundle = new Bundle();
                bundle.putString(AnalyticsParam.ORIGIN.toString(),
                        RegistrationOrigin.UPGRADE_LIGHT.toString());
                AnalyticsManager.getLazyInstance().getValue().eventLogger.logEvent(AnalyticsEvent.SIGN_UP_END, bundle);

                // hide the loader
                final Activity loaderActivity = LoaderController.getCurrentActivity();
                if (loaderActivity != null) {
                    loaderActivity.runOnUiThread(HideLoader.INSTANCE);
                }

                // postValue hands each value to the main thread asynchronously, so observers
                // receive upgradedResponse and then upgradeCompleted after this callback returns,
                // queued in the order posted.
                if (viewModel.upgradedResponse == null) {
                    viewModel.upgradedResponse = new MutableLiveData<>();
                }
                viewModel.upgradedResponse.postValue(response);

                if (viewModel.upgradeCompleted == null) {
                    viewModel.upgradeCompleted = new MutableLiveData<>();
                }
                viewModel.upgradeCompleted.postValue(true);

                // Ends the registration flow from the hosting activity only after both results
                // have been posted.
                RegistrationNavigator.Companion.from(getActivity()).finishFlow();
            }
        });

        if (viewModel.registrationError == null) {
            viewModel.registrationError = new MutableLiveData<>();
        }
        // Every error value, including null, goes to showRegistrationState, which hides the loader
        // in both cases but shows an alert only for a non-null error.
        viewModel.registrationError.observe(getViewLifecycleOwner(), response -> showRegistrationState(this, response));
    }

    @Override
    public final boolean isFromOnBoarding() {
        // Any non-null argument counts, so even a value of "false" makes this return true.
        return fromOnBoarding != null;
    }

    @Override
    public final String getTitle() {
        return getString(com.ixmetor.albelor.R.string.registration_singlepage_fragment_title);
    }

    @Override
    public final void onFormChanged(View view, boolean isValid, RegistrationRequest registrationRequest) {
    }

    @Override
    public final void onConfirm(View view, boolean isValid, final RegistrationRequest registrationRequest) {
        // An invalid form, or any view other than the page-zero confirm button, is ignored: no
        // loader is shown and no request is made.
        if (isValid) {
            if (view.getId() == com.ixmetor.albelor.R.id.page_zero_btn_conferma) {
                // show the loader
                final Activity loaderActivity = LoaderController.getCurrentActivity();
                if (loaderActivity != null) {
                    loaderActivity.runOnUiThread(new ShowLoader(loaderActivity));
                } else {
                    // With no current activity the loader cannot be shown; the error is logged and
                    // verification still runs.
                    it.albelor.helpers.utils.Logger.error("Initialize loader calling initLoader() function in app's activity creation");
                }
                // verifica del codice fiscale
                new FiscalCodeVerifier()
                        .verify(
                                "FISCALCODE",
                                registrationRequest.fiscalCode,
                                new FiscalCodeVerifier.Callback() {
                                    @Override
                                    public final void onSuccess(final FiscalCodeVerification response) {
                                        // hide the loader
                                        final Activity currentActivity = LoaderController.getCurrentActivity();
                                        if (currentActivity != null) {
                                            currentActivity.runOnUiThread(HideLoader.INSTANCE);
                                        }
                                        // A verified response is treated as the fiscal code
                                        // already being in use and leads to the duplicate alert;
                                        // the loader has already been hidden just above.
                                        if (response.verified) {
                                            RegistrationFragment.showFiscalCodeDuplicate(RegistrationFragment.this, response);
                                        }
                                    }

                                    @Override
                                    public final void onFailure(final ServiceError error) {
                                        // The code is null-checked before each comparison. "404"
                                        // or the USER_NOT_FOUND code is the only case that goes on
                                        // to the upgrade request, the invalid-code error gets its
                                        // own alert, and any other or null code shows the generic
                                        // error.
                                        if (error.code != null && (error.code.equals("404") || error.code.equals(ErrorCode.USER_NOT_FOUND.value))) {
                                            RegistrationFragment.submitUpgradeRequest(RegistrationFragment.this, registrationRequest, viewModel);
                                        } else if (error.code != null && error.code.equals(ErrorCode.DP_SM_01_000_034.value)) {
                                            AlertHelper.showAlert(RegistrationFragment.this.getActivity(), new AlertData(
                                                    RegistrationFragment.this.getString(it.albelor.pci.R.string.invalid_fiscal_code_error_popup_title),
                                                    RegistrationFragment.this.getString(it.albelor.pci.R.string.invalid_fiscal_code_error_popup_body),
                                                    AlertIcon.RED_X, 0, 0));
                                        } else {
                                            AlertHelper.showAlert(RegistrationFragment.this.getActivity(), new AlertData(
                                                    RegistrationFragment.this.getString(com.ixmetor.albelor.R.string.bottom_info_dark_alert_title),
                                                    RegistrationFragment.this.getString(com.ixmetor.albelor.R.string.generic_error),
                                                    AlertIcon.RED_X, 0, 0));
                                        }
                                        // hide the loader
                                        final Activity currentActivity = LoaderController.getCurrentActivity();
                                        // Every failure branch ends by hiding the loader,
                                        // including the branch that has just submitted the upgrade
                                        // request.
                                        if (currentActivity != null) {
                                            currentActivity.runOnUiThread(HideLoader.INSTANCE);
                                        }
                                    }
                                });

            }
        }

    }

    @Override
    public final boolean isRegistrationPage() {
        return true;
    }

    static void showFiscalCodeDuplicate(RegistrationFragment registrationFragment, final FiscalCodeVerification response) {
        // isAdded guards the getString calls, which need the fragment attached to a context, so a
        // callback arriving after detach does nothing. The verified check is repeated so that any
        // direct caller gets the same rule.
        if (response.verified && registrationFragment.isAdded()) {
            // The fiscal code field is searched for inside the embedded page's wrapper; if it is
            // not found, only the alert is shown.
            final TextInputLayout textField = (FormTextInputLayout) registrationFragment.rootView.findViewById(com.ixmetor.albelor.R.id.registration_singlepage_fragment_wrapper).findViewById(it.albelor.pci.R.id.registration_zeropage_til_fiscalcode);
            AlertHelper.showAlert(registrationFragment.getActivity(), new AlertData(registrationFragment.getString(com.ixmetor.albelor.R.string.bottom_info_dark_alert_title), registrationFragment.getString(com.ixmetor.albelor.R.string.registration_fiscal_code_already_use), AlertIcon.RED_X, 0, 5));
            if (textField != null) {
                textField.setError(registrationFragment.getString(com.ixmetor.albelor.R.string.registration_fiscal_code_already_use));
            }
            // hide the loader
            final Activity loaderActivity = LoaderController.getCurrentActivity();
            if (loaderActivity != null) {
                loaderActivity.runOnUiThread(HideLoader.INSTANCE);
            }
        }
    }

    // Builds the registration request body and sends it for the user id.
    static void submitUpgradeRequest(RegistrationFragment registrationFragment, final RegistrationRequest registrationRequest, RegistrationViewModel viewModel) {
        final JsonObject requestJsonModel = new JsonObject();
        // The user id goes into the body as text via String.valueOf and is also passed separately
        // to send below.
        requestJsonModel.addProperty("id", String.valueOf(registrationRequest.userId));
        requestJsonModel.addProperty("fiscalCode", registrationRequest.fiscalCode);
        requestJsonModel.addProperty("email", registrationRequest.email);
        requestJsonModel.addProperty("sex", registrationRequest.gender);
        requestJsonModel.addProperty("birthCountry", registrationRequest.birthCountry);
        requestJsonModel.addProperty("birthDate", registrationRequest.birthDate);
        requestJsonModel.addProperty("birthProvince", registrationRequest.birthProvince);
        requestJsonModel.addProperty("birthCity", registrationRequest.birthCity);
        requestJsonModel.addProperty("homeCity", registrationRequest.homeCity);
        requestJsonModel.addProperty("homeAddress", registrationRequest.homeAddress);
        requestJsonModel.addProperty("homeCountry", registrationRequest.homeCountry);
        requestJsonModel.addProperty("homeProvince", registrationRequest.homeProvince);
        requestJsonModel.addProperty("homeZipCode", registrationRequest.homeZipCode);
        requestJsonModel.addProperty("domicileAddress", registrationRequest.domicileAddress);
        requestJsonModel.addProperty("domicileZipCode", registrationRequest.domicileZipCode);
        requestJsonModel.addProperty("domicileCountry", registrationRequest.domicileCountry);
        requestJsonModel.addProperty("domicileProvince", registrationRequest.domicileProvince);
        requestJsonModel.addProperty("domicileCity", registrationRequest.domicileCity);

        // array termsAndConditions
        final JsonArray termsAndConditionsJsonArray = new JsonArray();
        // The terms list must be non-null or this loop throws; an empty list sends an empty
        // termsAndConditions array. Each entry becomes an object holding only id and
        // acceptanceDate.
        for (final RegistrationRequest.TermsAcceptance tc : registrationRequest.termsAndConditions) {
            final JsonObject tcJson = new JsonObject();
            tcJson.addProperty("id", tc.id);
            tcJson.addProperty("acceptanceDate", tc.acceptanceDate);
            termsAndConditionsJsonArray.add(tcJson);
        }
        requestJsonModel.add("termsAndConditions", termsAndConditionsJsonArray);

        requestJsonModel.addProperty("enabledNotification", registrationRequest.enabledNotification);

        // The shared view model is handed to the request, and the outcome goes to an
        // UpgradeResponseCallback built with this fragment.
        new UserUpgradeRequest(viewModel).send(
                registrationRequest.userId,
                requestJsonModel,
                new UpgradeResponseCallback(registrationFragment)
        );
    }

    /**
     * Tracks the light-to-full completion event and then the full-registration completion event,
     * each with an empty parameter map, and returns the shared VoidResult instance. It touches no
     * fragment or view model state.
     */
    public static VoidResult resetRegistrationSteps() {

        AnalyticsManager.getLazyInstance().getValue().eventTracker.trackEvent(
                TrackingEvent.REGISTRATION_LIGHT_TO_FULL_COMPLETE,
                new HashMap<>()
        );

        AnalyticsManager.getLazyInstance().getValue().eventTracker.trackEvent(
                TrackingEvent.REGISTRATION_FULL_ALL_COMPLETE,
                new HashMap<>()
        );

        return VoidResult.INSTANCE;
    }

    public static void showRegistrationState(RegistrationFragment registrationFragment, ServiceError registrationResponse) {
        // hide the loader
        final Activity loaderActivity = LoaderController.getCurrentActivity();
        // The loader is hidden before any check, so even a null error clears it.
        if (loaderActivity != null) {
            loaderActivity.runOnUiThread(HideLoader.INSTANCE);
        }
        if (registrationResponse != null) {
            try {
                // Only a description containing "DP_SM.01.000.002" shows the already-in-use
                // message; a null description or any other text gets the generic error. These
                // alerts use AlertIcon.NONE, unlike the RED_X alerts in the verification path, and
                // any exception thrown while showing them falls back to the generic alert.
                if (registrationResponse.description != null && registrationResponse.description.contains("DP_SM.01.000.002")) {
                    AlertHelper.showAlert(registrationFragment.getActivity(),
                            new AlertData(registrationFragment.getString(com.ixmetor.albelor.R.string.bottom_info_dark_alert_title),
                                    registrationFragment.getString(com.ixmetor.albelor.R.string.registration_fiscal_code_already_use),
                                    AlertIcon.NONE, 0, 5));
                } else {
                    AlertHelper.showAlert(registrationFragment.getActivity(),
                            new AlertData(registrationFragment.getString(com.ixmetor.albelor.R.string.bottom_info_dark_alert_title),
                                    registrationFragment.getString(com.ixmetor.albelor.R.string.generic_error),
                                    AlertIcon.NONE, 0, 5));
                }
            } catch (Exception e) {
                // forcing standard error message for other situations
                AlertHelper.showAlert(registrationFragment.getActivity(), new AlertData(
                        registrationFragment.getString(com.ixmetor.albelor.R.string.bottom_info_dark_alert_title),
                        registrationFragment.getString(com.ixmetor.albelor.R.string.generic_error),
                        AlertIcon.NONE, 0, 5));
            }
        }
    }
}
