/*
 * Shows a retake screen after a selfie check fails. It reads the title, subtitle and retry count
 * from the launching intent, hides the selfie view, styles buttons and text from the customization
 * enums, and hands retake taps to RetakeClickListener. returnRejectResult deletes the stored check
 * photo and finishes with RESULT_OK and a reject marker. A missing selfie view or a thrown
 * AssistedSelfieException finishes with RESULT_CANCELED and an error-code extra instead. Lifecycle
 * callbacks and context accessors run RuntimeChecks, and each mismatch between actual and expected
 * values becomes a CheckReport sent to the ThreatReporter singleton, which onCreate starts and
 * onPause/onResume pause and resume.
 */
package it.ixritia.assistedSelfieSDK.userInterfaces;

import o.CheckResult;
import o.StackCheckResult;
import o.ThreatReporter;
import o.CheckReport;
import o.CheckType;
import o.RuntimeChecks;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.os.Bundle;
import android.util.Log;
import android.view.View;

import androidx.core.content.ContextCompat;

import it.ixritia.assistedSelfieSDK.R;
import it.ixritia.assistedSelfieSDK.customization.CustomColor;
import it.ixritia.assistedSelfieSDK.customization.CustomString;
import it.ixritia.assistedSelfieSDK.exception.AssistedSelfieErrorCode;
import it.ixritia.assistedSelfieSDK.exception.AssistedSelfieException;
import it.ixritia.assistedSelfieSDK.utilities.Constants;
import it.ixritia.assistedSelfieSDK.utilities.LayoutUtilities2;
import it.ixritia.assistedSelfieSDK.utilities.Utilities;

import java.util.ArrayList;
import java.util.List;


public class AssistedSelfieInternalCheckSelfie extends AssistedSelfieCheckViewCommon {

    /**
     * The simple name comes from AssistedSelfieCheckSelfie, not from this class, so these log
     * lines carry that class's prefix.
     */
    static final String logTag = AssistedSelfieCheckSelfie.class.getSimpleName()+ LayoutUtilities2.decodeString("");

    /**
     * Filled from the intent extras in onCreate before showRetakeView displays them; until then
     * both hold empty text.
     */
    private String titleErrorCode = "";
    private String subtitleErrorCode = "";

    /**
     * Deletes checkSelfie.jpg, then returns RESULT_OK with the selfie_reject marker, the retry
     * count read in onCreate and do_randomness set to false. If cleanPhotoFile throws, the
     * exception is only logged, and setResult and finish are never reached.
     */
    final void returnRejectResult() {
        String logTag = AssistedSelfieInternalCheckSelfie.logTag+ LayoutUtilities2.decodeString("");
        try {
            Intent i = new Intent();
            // The file is removed before any result is set, so the reject result is only sent once
            // deletion has returned normally.
            Utilities.cleanPhotoFile(getApplicationContext(), "checkSelfie.jpg");
            i.putExtra("selfie_reject", "selfie_reject");
            i.putExtra("max_selfie_retries", this.maxSelfieRetries);
            i.putExtra("do_randomness", false);
            setResult(Activity.RESULT_OK,  i);
            finish();
        } catch (AssistedSelfieException e) {
            Log.e("CHECK_SELFIE_TAG_LOG", logTag+Constants.decode("")+e.getMessage());
            e.printStackTrace();
        }
    }

    //Retake Photo View
    private void showRetakeView() throws AssistedSelfieException {
        String logTag = AssistedSelfieInternalCheckSelfie.logTag+Constants.decode("");

        // Without the selfie view the screen cannot be shown. The activity ends with
        // ERROR_ON_LOADING_SELFIE, using its name as the key and its toString as the value, and
        // returns so no styling runs.
        if(selfieView == null) {
            Intent intent = new Intent();
            intent.putExtra(AssistedSelfieErrorCode.ERROR_ON_LOADING_SELFIE.name(),
                    AssistedSelfieErrorCode.ERROR_ON_LOADING_SELFIE.toString());
            setResult(Activity.RESULT_CANCELED, intent);
            finish();
            return;
        }

        selfieView.setVisibility(View.GONE);

        //Retake Button
        retakeButton.setText(CustomString.INTERNAL_CHECK_VIEW_BUTTON_RETAKE.getString());
        retakeButton.setTextColor(CustomColor.INTERNAL_CHECK_VIEW_BUTTON_REJECT_TEXT_COLOR.getColor());
        // The resource tint is set first so that applyCustomColor, called next with
        // CHECK_VIEW_BUTTON_REJECT_BACKGROUND, acts after it on the same button.
        retakeButton.setBackgroundTintList(ContextCompat.getColorStateList(AssistedSelfieInternalCheckSelfie.this, R.color.assisted_selfie_check_button_reject));
        LayoutUtilities2.applyCustomColor(retakeButton, CustomColor.CHECK_VIEW_BUTTON_REJECT_BACKGROUND);

        retakeButton.setOnClickListener(new RetakeClickListener(this));

        //Back Button
        backButton.setColorFilter(CustomColor.INTERNAL_CHECK_BUTTONS_BACK_EXIT.getColor());
        //Exit Button
        closeButton.setColorFilter(CustomColor.INTERNAL_CHECK_BUTTONS_BACK_EXIT.getColor());
        //Background View
        backgroundView.setBackgroundColor(CustomColor.INTERNAL_CHECK_VIEW_BACKGROUND_COLOR.getColor());

        //Modal View
        LayoutUtilities2.applyCustomColor(modalView, CustomColor.INTERNAL_CHECK_VIEW_MODAL_BACKGROUND_COLOR);

        // When the intent lacked these extras, the fallback from onCreate is used, so title and
        // subtitle show empty text.
        titleView.setText(this.titleErrorCode);
        titleView.setTextColor(CustomColor.INTERNAL_CHECK_VIEW_TITLE_COLOR.getColor());

        subtitleView.setText(this.subtitleErrorCode);
        subtitleView.setTextColor(CustomColor.INTERNAL_CHECK_VIEW_SUBTITLE_COLOR.getColor());
    }

    /**
     * Starts the monitor and runs five checks, all before super.onCreate. Each check first obtains
     * a context through getBaseContext, which is overridden below to run its own stack check, so
     * every lookup here also triggers one. A check is skipped when no application context is
     * available, except the stack check, which needs none.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        //Runtime monitor start
        Context monitorContext = getBaseContext();
        if (monitorContext != null) {
            monitorContext = monitorContext.getApplicationContext();
        }
        if (monitorContext != null) {
            // The monitor is started only when an application context exists, so pause and resume
            // later act on the same kind of context.
            ThreatReporter.getInstance().start(monitorContext, "", "9.1.4", -1103653418);
        }

        //Runtime checks: a mismatch between expected and actual value is reported to the monitor
        Context contextCheckContext = getBaseContext();
        if (contextCheckContext != null) {
            contextCheckContext = contextCheckContext.getApplicationContext();
        }
        if (contextCheckContext != null) {
            // The activity's hashCode is passed as the identity for the check; a report is only
            // built when actual differs from expected.
            CheckResult result = RuntimeChecks.verifyContext(contextCheckContext, hashCode());
            int expected = result.getExpected();
            int actual = result.getActual();
            if (actual != expected) {
                CheckReport report = new CheckReport(actual, expected, CheckType.CONTEXT);
                // The shifted report code is OR'd with a constant whose upper bits differ per
                // check kind (0xa here, 0x8 KEYED, 0x1 DETAILED, 0x7 DEVICE, 0x4 PAIR, 0x2
                // attached context). The first report argument is the same for every report in
                // onCreate and differs in the other methods.
                long code = report.code >> 32 | 0xa00000000L;
                ThreatReporter.getInstance().report(-507491407, code, report.payload, null);
            }
        }

        Context keyedCheckContext = getBaseContext();
        if (keyedCheckContext != null) {
            keyedCheckContext = keyedCheckContext.getApplicationContext();
        }
        if (keyedCheckContext != null) {
            CheckResult result = RuntimeChecks.verifyApk(keyedCheckContext, hashCode(), "");
            int expected = result.getExpected();
            int actual = result.getActual();
            if (actual != expected) {
                CheckReport report = new CheckReport(actual, expected, CheckType.KEYED);
                long code = report.code >> 32 | 0x800000000L;
                ThreatReporter.getInstance().report(-507491407, code, report.payload, null);
            }
        }

        // Stack check with second argument 1, while the accessor overrides below pass 0.
        StackCheckResult detailedResult = RuntimeChecks.checkStack(hashCode(), 1);
        int detailedExpected = detailedResult.getExpected();
        int detailedActual = detailedResult.getActual();
        if (detailedActual != detailedExpected) {
            // On mismatch, six details are added in a fixed order (source, caller, callee,
            // signature, location, trace) and passed to CheckReport.
            List<String> details = new ArrayList<>();
            details.add(detailedResult.source());
            details.add(detailedResult.caller());
            details.add(detailedResult.callee());
            details.add(detailedResult.signature());
            details.add(detailedResult.location());
            details.add(detailedResult.trace());
            CheckReport report = new CheckReport(detailedActual, detailedExpected, CheckType.DETAILED, details);
            long code = report.code >> 32 | 0x100000000L;
            ThreatReporter.getInstance().report(-507491407, code, report.payload, null);
        }

        Context deviceCheckContext = getBaseContext();
        if (deviceCheckContext != null) {
            deviceCheckContext = deviceCheckContext.getApplicationContext();
        }
        if (deviceCheckContext != null) {
            CheckResult result = RuntimeChecks.checkDevice(deviceCheckContext, hashCode());
            int expected = result.getExpected();
            int actual = result.getActual();
            if (actual != expected) {
                CheckReport report = new CheckReport(actual, expected, CheckType.DEVICE);
                long code = report.code >> 32 | 0x700000000L;
                ThreatReporter.getInstance().report(-507491407, code, report.payload, null);
            }
        }

        // Repeats verifyContext from the first check, but a mismatch here also records the
        // result's details and the package name and is reported as PAIR.
        Context pairCheckContext = getBaseContext();
        if (pairCheckContext != null) {
            pairCheckContext = pairCheckContext.getApplicationContext();
        }
        if (pairCheckContext != null) {
            CheckResult result = RuntimeChecks.verifyContext(pairCheckContext, hashCode());
            int expected = result.getExpected();
            int actual = result.getActual();
            if (actual != expected) {
                List<String> details = new ArrayList<>();
                details.add(result.getDetails());
                details.add(pairCheckContext.getPackageName());
                CheckReport report = new CheckReport(actual, expected, CheckType.PAIR, details);
                long code = report.code >> 32 | 0x400000000L;
                ThreatReporter.getInstance().report(-507491407, code, report.payload, null);
            }
        }

        // The base class's onCreate runs only after every check above has run and any mismatch has
        // been reported.
        super.onCreate(savedInstanceState);

        try {
            Bundle bundle = getIntent().getExtras();
            // Missing keys fall back to empty text and zero retries.
            this.titleErrorCode = bundle.getString("title_error_code", "");
            this.subtitleErrorCode = bundle.getString("subtitle_error_code", "");
            this.maxSelfieRetries = bundle.getInt("max_selfie_retries", 0);
            showRetakeView();
        } catch (AssistedSelfieException e) {
            e.printStackTrace();
            Intent intent = new Intent();
            intent.putExtra(AssistedSelfieErrorCode.CRITICAL_INTERNAL_ERROR.name(), e.getMessage());

            this.setResult(Activity.RESULT_CANCELED, intent);
            this.finish();
        }
    }

    /**
     * Repeats the KEYED check from onCreate with its own report identifier before the base
     * teardown runs.
     */
    @Override
    public void onDestroy() {
        Context keyedCheckContext = getBaseContext();
        if (keyedCheckContext != null) {
            keyedCheckContext = keyedCheckContext.getApplicationContext();
        }
        if (keyedCheckContext != null) {
            CheckResult result = RuntimeChecks.verifyApk(keyedCheckContext, hashCode(), "");
            int expected = result.getExpected();
            int actual = result.getActual();
            if (actual != expected) {
                CheckReport report = new CheckReport(actual, expected, CheckType.KEYED);
                long code = report.code >> 32 | 0x800000000L;
                ThreatReporter.getInstance().report(1942960739, code, report.payload, null);
            }
        }
        super.onDestroy();
    }

    /**
     * Runs a stack check and an attached-context check before super.attachBaseContext, so both
     * happen before this activity has a base context. The value 1358929327 is passed to
     * checkAttachedContext and used as the report identifier for both reports.
     */
    @Override
    public void attachBaseContext(Context context) {
        StackCheckResult detailedResult = RuntimeChecks.checkStack(hashCode(), 0);
        int detailedExpected = detailedResult.getExpected();
        int detailedActual = detailedResult.getActual();
        if (detailedActual != detailedExpected) {
            List<String> details = new ArrayList<>();
            details.add(detailedResult.source());
            details.add(detailedResult.caller());
            details.add(detailedResult.callee());
            details.add(detailedResult.signature());
            details.add(detailedResult.location());
            details.add(detailedResult.trace());
            CheckReport report = new CheckReport(detailedActual, detailedExpected, 1, details);
            long code = report.code >> 32 | 0x100000000L;
            ThreatReporter.getInstance().report(1358929327, code, report.payload, null);
        }

        Context applicationContext;
        if (context != null) {
            applicationContext = context.getApplicationContext();
        } else {
            // Here context is null, so applicationContext stays null and the attached-context
            // check below is skipped.
            applicationContext = context;
        }
        if (applicationContext != null) {
            CheckResult result = RuntimeChecks.checkAttachedContext(applicationContext, hashCode(), 0, 1358929327);
            int expected = result.getExpected();
            int actual = result.getActual();
            if (actual != expected) {
                CheckReport report = new CheckReport(actual, expected, 2);
                long code = report.code >> 32 | 0x200000000L;
                ThreatReporter.getInstance().report(1358929327, code, report.payload, null);
            }
        }
        super.attachBaseContext(context);
    }

    /**
     * Every call runs a stack check and reports a mismatch before returning the base class's
     * context unchanged. onCreate, onPause, onResume and onDestroy all call this, so each of them
     * triggers the check.
     */
    @Override
    public Context getBaseContext() {
        StackCheckResult detailedResult = RuntimeChecks.checkStack(hashCode(), 0);
        int detailedExpected = detailedResult.getExpected();
        int detailedActual = detailedResult.getActual();
        if (detailedActual != detailedExpected) {
            List<String> details = new ArrayList<>();
            details.add(detailedResult.source());
            details.add(detailedResult.caller());
            details.add(detailedResult.callee());
            details.add(detailedResult.signature());
            details.add(detailedResult.location());
            details.add(detailedResult.trace());
            CheckReport report = new CheckReport(detailedActual, detailedExpected, 1, details);
            long code = report.code >> 32 | 0x100000000L;
            ThreatReporter.getInstance().report(1369084086, code, report.payload, null);
        }
        return super.getBaseContext();
    }

    /**
     * Same stack check as getBaseContext under its own report identifier; the returned context
     * comes unchanged from the base class.
     */
    @Override
    public Context getApplicationContext() {
        StackCheckResult detailedResult = RuntimeChecks.checkStack(hashCode(), 0);
        int detailedExpected = detailedResult.getExpected();
        int detailedActual = detailedResult.getActual();
        if (detailedActual != detailedExpected) {
            List<String> details = new ArrayList<>();
            details.add(detailedResult.source());
            details.add(detailedResult.caller());
            details.add(detailedResult.callee());
            details.add(detailedResult.signature());
            details.add(detailedResult.location());
            details.add(detailedResult.trace());
            CheckReport report = new CheckReport(detailedActual, detailedExpected, 1, details);
            long code = report.code >> 32 | 0x100000000L;
            ThreatReporter.getInstance().report(-26806053, code, report.payload, null);
        }
        return super.getApplicationContext();
    }

    /**
     * Same stack check again under its own identifier; the resources are returned unchanged from
     * the base class.
     */
    @Override
    public Resources getResources() {
        StackCheckResult detailedResult = RuntimeChecks.checkStack(hashCode(), 0);
        int detailedExpected = detailedResult.getExpected();
        int detailedActual = detailedResult.getActual();
        if (detailedActual != detailedExpected) {
            List<String> details = new ArrayList<>();
            details.add(detailedResult.source());
            details.add(detailedResult.caller());
            details.add(detailedResult.callee());
            details.add(detailedResult.signature());
            details.add(detailedResult.location());
            details.add(detailedResult.trace());
            CheckReport report = new CheckReport(detailedActual, detailedExpected, 1, details);
            long code = report.code >> 32 | 0x100000000L;
            ThreatReporter.getInstance().report(641758428, code, report.payload, null);
        }
        return super.getResources();
    }

    /**
     * The monitor is paused before the base class handles the pause.
     */
    @Override
    public void onPause() {
        Context monitorContext = getBaseContext();
        if (monitorContext != null) {
            monitorContext = monitorContext.getApplicationContext();
        }
        if (monitorContext != null) {
            ThreatReporter.getInstance().pause(monitorContext);
        }
        super.onPause();
    }

    /**
     * The monitor is resumed before the base class handles the resume, mirroring onPause.
     */
    @Override
    public void onResume() {
        Context monitorContext = getBaseContext();
        if (monitorContext != null) {
            monitorContext = monitorContext.getApplicationContext();
        }
        if (monitorContext != null) {
            ThreatReporter.getInstance().resume(monitorContext);
        }
        super.onResume();
    }

}
