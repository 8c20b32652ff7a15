/*
 * Shows one instruction screen of a document-capture flow: an image, an instruction text, an
 * accept button, and back and exit buttons, all styled from the customization enums. onCreate
 * starts the threat reporter and runs a series of runtime checks, then inflates the layout and
 * calls readIntentExtras, which validates the launching intent and calls bindViews to fill the
 * views. Every way out goes through finishWithResult, which stores a DocCaptureInternal in the
 * shared resultIntent, sets RESULT_OK or RESULT_CANCELED and finishes. The lifecycle and context
 * overrides run further checks and send a CheckReport to ThreatReporter whenever an observed value
 * differs from the expected one.
 */
package it.ixritia.doccapturesdk.userInterfaces;

import o.CheckResult;
import o.StackCheckResult;
import o.EnvironmentProbe;
import o.ThreatReporter;
import o.CheckReport;
import o.RuntimeChecks;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.os.Bundle;
import android.util.Log;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import it.ixritia.doccapturesdk.R;
import it.ixritia.doccapturesdk.customization.CustomColor;
import it.ixritia.doccapturesdk.customization.CustomDrawable;
import it.ixritia.doccapturesdk.customization.CustomFont;
import it.ixritia.doccapturesdk.customization.CustomString;
import it.ixritia.doccapturesdk.exception.DocCaptureErrorCode;
import it.ixritia.doccapturesdk.exception.DocCaptureException;
import it.ixritia.doccapturesdk.models.common.DocCaptureDocType;
import it.ixritia.doccapturesdk.models.common.DocCaptureInternal;
import it.ixritia.doccapturesdk.models.input.DocCaptureInputObject;
import it.ixritia.doccapturesdk.utilities.LayoutUtilities;

import java.util.ArrayList;
import java.util.List;

import monitoring.BaseActivity;
import monitoring.BaseDialogFragment;

/**
 * Each check site follows one pattern: take the application context (skipping the check when it is
 * null), call a RuntimeChecks method, and on a mismatch build a CheckReport and pass its payload
 * and a derived key to ThreatReporter.report. The activity itself carries on either way.
 */
public class DocCaptureInstructions extends BaseActivity {
    private static final String LOG_PREFIX = "DocCaptureInstructions - ";
    private RelativeLayout rootLayout;
    private ImageView instructionsImage;
    private TextView instructionsText;
    private Button positiveButton;
    private ImageButton backButton;
    private ImageButton exitButton;
    private String instructions;
    private boolean isLegacy;
    /**
     * Package-private and filled only by readIntentExtras. It is read in onBackRequested, which
     * only happens when isLegacy is true, and isLegacy is set only after this object has been
     * checked to be non-null.
     */
    DocCaptureInputObject inputObject;
    private Intent intent;
    /**
     * Holds every extra returned to the caller. Extras added before finishWithResult, such as
     * "exit" and "navigation", travel with the final docCaptureInternal extra.
     */
    private Intent resultIntent;
    /**
     * The drawable id taken from the DRAWABLE_RESOURCE extra. The value -1 is reserved to mean
     * missing and is rejected.
     */
    private int drawableResource;

    /**
     * Reads and checks all extras in a fixed order. On the first problem it throws a
     * DocCaptureException with ERROR_ON_INTENT_FROM_CALLING_ACTIVITY, which onCreate catches. It
     * calls bindViews only after every value is in place, so the views never show partly loaded
     * data.
     */
    private void readIntentExtras() throws DocCaptureException {
        // getBaseContext returns null until attachBaseContext has run, so the null checks are kept
        // even where a context is expected.
        Context baseContext = getBaseContext();
        if (baseContext != null) {
            baseContext = baseContext.getApplicationContext();
        }
        // Runtime check: an event is reported when the two values differ
        if (baseContext != null) {
            CheckResult result = RuntimeChecks.verifyContext(baseContext, hashCode());
            int expected = result.getExpected();
            int observed = result.getActual();
            if (observed != expected) {
                List<String> list = new ArrayList<>();
                list.add(result.getDetails());
                list.add(baseContext.getPackageName());
                CheckReport event = new CheckReport(observed,
                        expected,
                        8,
                        list);
                // Shift binds tighter than |, so the category constant is ORed above bit 31 of the
                // shifted code. For example, a shifted value of 0x7 gives 0x300000007. Other sites
                // use other constants: 0x1 after stack checks, 0x2 for the attached context, 0x8
                // for the APK check.
                long key = event.code >> 32 | 0x300000000L;
                ThreatReporter.getInstance().report(2010941023, key, event.payload, null);
            }
        }
        // The log tag is built from a fixed prefix and a decrypted suffix. It is used only in the
        // Log.e calls below.
        String tag = LOG_PREFIX + it.ixritia.doccapturesdk.core.strings.StringDecrypter.decrypt("");
        // resultIntent is created before any check can throw. This lets the catch block in
        // onCreate call finishWithResult even when the launching intent is null.
        intent = getIntent();
        // Preparo l'intent di risposta
        resultIntent = new Intent();

        if (intent == null) {
            throw new DocCaptureException(DocCaptureErrorCode.ERROR_ON_INTENT_FROM_CALLING_ACTIVITY, it.ixritia.doccapturesdk.core.strings.StringDecrypter.decrypt(""));
        } else if (!intent.hasExtra("InputObject")) {
            Log.e("INSTRUCTIONS_LOG", tag + it.ixritia.doccapturesdk.core.strings.StringDecrypter.decrypt(""));
            throw new DocCaptureException(DocCaptureErrorCode.ERROR_ON_INTENT_FROM_CALLING_ACTIVITY, it.ixritia.doccapturesdk.core.strings.StringDecrypter.decrypt(""));
        } else {
            // The extra must be present and must also deserialize to a non-null object; both
            // failures throw the same error code.
            inputObject = (DocCaptureInputObject) intent.getSerializableExtra("InputObject");
            if (inputObject == null) {
                Log.e("INSTRUCTIONS_LOG", tag + it.ixritia.doccapturesdk.core.strings.StringDecrypter.decrypt(""));
                throw new DocCaptureException(DocCaptureErrorCode.ERROR_ON_INTENT_FROM_CALLING_ACTIVITY, it.ixritia.doccapturesdk.core.strings.StringDecrypter.decrypt(""));
            }
        }

        if (!intent.hasExtra("DRAWABLE_RESOURCE")) {
            Log.e("INSTRUCTIONS_LOG", tag + it.ixritia.doccapturesdk.core.strings.StringDecrypter.decrypt(""));
            throw new DocCaptureException(DocCaptureErrorCode.ERROR_ON_INTENT_FROM_CALLING_ACTIVITY, it.ixritia.doccapturesdk.core.strings.StringDecrypter.decrypt(""));
        } else {
            // -1 is the default returned when the extra is not an int, so a wrong type and an
            // explicit -1 are rejected alike.
            drawableResource = intent.getIntExtra("DRAWABLE_RESOURCE", -1);
            if (drawableResource == -1) {
                Log.e("INSTRUCTIONS_LOG", tag + it.ixritia.doccapturesdk.core.strings.StringDecrypter.decrypt(""));
                throw new DocCaptureException(DocCaptureErrorCode.ERROR_ON_INTENT_FROM_CALLING_ACTIVITY, it.ixritia.doccapturesdk.core.strings.StringDecrypter.decrypt(""));
            }
        }
        if (!intent.hasExtra("INSTRUCTIONS_STRING")) {
            Log.e("INSTRUCTIONS_LOG", tag + it.ixritia.doccapturesdk.core.strings.StringDecrypter.decrypt(""));
            throw new DocCaptureException(DocCaptureErrorCode.ERROR_ON_INTENT_FROM_CALLING_ACTIVITY, it.ixritia.doccapturesdk.core.strings.StringDecrypter.decrypt(""));
        } else {
            instructions = intent.getStringExtra("INSTRUCTIONS_STRING");
            // An empty string is refused as well as null, so the text view always gets visible
            // content.
            if (instructions == null || instructions.isEmpty()) {
                Log.e("INSTRUCTIONS_LOG", tag + it.ixritia.doccapturesdk.core.strings.StringDecrypter.decrypt(""));
                throw new DocCaptureException(DocCaptureErrorCode.ERROR_ON_INTENT_FROM_CALLING_ACTIVITY, it.ixritia.doccapturesdk.core.strings.StringDecrypter.decrypt(""));
            }
        }
        if (!intent.hasExtra("IS_LEGACY")) {
            Log.e("INSTRUCTIONS_LOG", tag + it.ixritia.doccapturesdk.core.strings.StringDecrypter.decrypt(""));
            throw new DocCaptureException(DocCaptureErrorCode.ERROR_ON_INTENT_FROM_CALLING_ACTIVITY, it.ixritia.doccapturesdk.core.strings.StringDecrypter.decrypt(""));
        } else {
            // Only the presence of IS_LEGACY is required. Its value then decides how the back
            // action behaves in onBackRequested.
            isLegacy = intent.getBooleanExtra("IS_LEGACY", false);
        }
        // Views are bound here rather than in onCreate, so the layout must already be set.
        // onCreate calls setContentView before this method.
        bindViews();
    }

    /**
     * Closes the screen with a result. The error code is written only when reason is non-null; the
     * legacy back navigation passes null, so that case returns a canceled result with no error
     * code. RESULT_OK is used only when success is true.
     */
    final void finishWithResult(boolean success, DocCaptureErrorCode reason, DocCaptureInternal info) {
        Context baseContext = getBaseContext();
        if (baseContext != null) {
            baseContext = baseContext.getApplicationContext();
        }
        if (baseContext != null) {
            // The APK check runs before the result is written. Its outcome is only reported and
            // does not change the result.
            CheckResult result = RuntimeChecks.verifyApk(baseContext, hashCode(),
                    "");
            int expected = result.getExpected();
            int observed = result.getActual();
            if (observed != expected) {
                CheckReport event = new CheckReport(observed,
                        expected,
                        64);
                long key = event.code >> 32 | 0x800000000L;
                ThreatReporter.getInstance().report(2095700775, key, event.payload, null);
            }
        }

        info.setSuccess(success);
        if (reason != null) {
            info.setDocCaptureErrorCode(reason);
        }
        // Info goes into resultIntent last, so any earlier extras are kept alongside it.
        resultIntent.putExtra("docCaptureInternal", info);
        if (success) {
            setResult(RESULT_OK, resultIntent);
        } else {
            setResult(RESULT_CANCELED, resultIntent);
        }
        finish();
    }

    /**
     * Ends the flow after an exit choice. When decision matches the decrypted constant, ignoring
     * case, an "exit" extra of 0 is added first. Both branches finish as canceled by the user.
     */
    public void handleExit(String decision) {
        Context baseContext = getBaseContext();
        if (baseContext != null) {
            baseContext = baseContext.getApplicationContext();
        }
        if (baseContext != null) {
            // Unlike the other check sites, this one seeds the check with the length of decision,
            // or 0 when it is null, instead of hashCode().
            CheckResult result = RuntimeChecks.verifyContext(baseContext,
                    decision != null ? decision.length() : 0);
            int expected = result.getExpected();
            int observed = result.getActual();
            if (observed != expected) {
                List<String> list = new ArrayList<>();
                list.add(result.getDetails());
                list.add(baseContext.getPackageName());
                CheckReport event = new CheckReport(observed,
                        expected,
                        8,
                        list);
                long key = event.code >> 32 | 0x300000000L;
                ThreatReporter.getInstance().report(-367234348, key, event.payload, null);
            }
        }
        if (decision.equalsIgnoreCase(it.ixritia.doccapturesdk.core.strings.StringDecrypter.decrypt(""))) {
            resultIntent.putExtra("exit", 0);
            finishWithResult(false, DocCaptureErrorCode.ERROR_OPERATION_CANCELED_BY_THE_USER, new DocCaptureInternal());
        } else {
            finishWithResult(false, DocCaptureErrorCode.ERROR_OPERATION_CANCELED_BY_THE_USER, new DocCaptureInternal());
        }
    }

    /**
     * Shows the exit confirmation dialog. Because it is not cancelable, tapping outside it or
     * pressing back cannot dismiss it, so the user must pick one of its buttons.
     */
    private void showExitDialog() {
        final BaseDialogFragment dialog = new ExitConfirmDialog("", CustomString.EXIT_DIALOG.getString(), CustomString.EXIT_DIALOG_CANCEL.getString(), CustomString.EXIT_DIALOG_OK.getString(), it.ixritia.doccapturesdk.core.strings.StringDecrypter.decrypt(""));
        dialog.setCancelable(false);
        dialog.show(getSupportFragmentManager(), it.ixritia.doccapturesdk.core.strings.StringDecrypter.decrypt(""));
    }

    /**
     * Runs, in order, reporter start, context check, APK check, stack check, a second context
     * check and an environment check, all before super.onCreate. Then it inflates the layout,
     * hides the action bar and loads the extras. Any exception from loading becomes a canceled
     * result.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        Context baseContext = getBaseContext();
        if (baseContext != null) {
            baseContext = baseContext.getApplicationContext();
        }
        if (baseContext != null) {
            // The reporter is started first so that the reports sent by the checks below have
            // somewhere to go. Later calls use the same singleton from getInstance.
            ThreatReporter.getInstance()
                    .start(baseContext,
                    "",
                    "", -1103653418);
        }
        Context baseContext1 = getBaseContext();
        if (baseContext1 != null) {
            baseContext1 = baseContext1.getApplicationContext();
        }
        if (baseContext1 != null) {
            CheckResult result = RuntimeChecks.verifyContext(baseContext1,
                    hashCode());
            int expected = result.getExpected();
            int observed = result.getActual();
            if (observed != expected) {
                CheckReport event = new CheckReport(observed,
                        expected, 8);
                long key = event.code >> 32 | 0xa00000000L;
                ThreatReporter.getInstance().report(-1504027633, key, event.payload, null);
            }
        }
        Context baseContext2 = getBaseContext();
        if (baseContext2 != null) {
            baseContext2 = baseContext2.getApplicationContext();
        }
        if (baseContext2 != null) {
            CheckResult result = RuntimeChecks.verifyApk(baseContext2, hashCode(),
                    "");
            int expected = result.getExpected();
            int observed = result.getActual();
            if (observed != expected) {
                CheckReport event = new CheckReport(observed,
                        expected,
                        64);
                long key = event.code >> 32 | 0x800000000L;
                ThreatReporter.getInstance().report(-1504027633, key, event.payload, null);
            }
        }
        // The depth argument here is 1, while the overridden context methods pass 0.
        StackCheckResult callerResult = RuntimeChecks.checkStack(hashCode(),
                1);
        int callerExpected = callerResult.getExpected();
        int callerObserved = callerResult.getActual();
        if (callerObserved != callerExpected) {
            List<String> list = new ArrayList<>();
            list.add(callerResult.source());
            list.add(callerResult.caller());
            list.add(callerResult.callee());
            list.add(callerResult.signature());
            list.add(callerResult.location());
            list.add(callerResult.trace());
            CheckReport event = new CheckReport(callerObserved,
                    callerExpected,
                    1,
                    list);
            long key = event.code >> 32 | 0x100000000L;
            // Every report in onCreate uses the same first argument; they are told apart only by
            // the key constant and the CheckReport arguments.
            ThreatReporter.getInstance().report(-1504027633, key, event.payload, null);
        }
        Context baseContext3 = getBaseContext();
        if (baseContext3 != null) {
            baseContext3 = baseContext3.getApplicationContext();
        }
        if (baseContext3 != null) {
            CheckResult result = RuntimeChecks.verifyContext(baseContext3, hashCode());
            int expected = result.getExpected();
            int observed = result.getActual();
            if (observed != expected) {
                CheckReport event = new CheckReport(observed,
                        expected, 8);
                long key = event.code >> 32 | 0x500000000L;
                ThreatReporter.getInstance().report(-1504027633, key, event.payload, null);
            }
        }
        Context baseContext4 = getBaseContext();
        if (baseContext4 != null) {
            baseContext4 = baseContext4.getApplicationContext();
        }
        if (baseContext4 != null) {
            CheckResult result = RuntimeChecks.verifyEnvironment(new EnvironmentProbe(baseContext4), hashCode());
            int expected = result.getExpected();
            int observed = result.getActual();
            if (observed != expected) {
                List<String> list = new ArrayList<>();
                list.add(result.getDetails());
                list.add(baseContext4.getPackageName());
                CheckReport event = new CheckReport(observed,
                        expected, 8, list);
                long key = event.code >> 32 | 0x400000000L;
                ThreatReporter.getInstance().report(-1504027633, key, event.payload, null);
            }
        }
        // The checks run before the super call, so they must not depend on anything that
        // super.onCreate sets up.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_doc_capture_instructions);
        if (getSupportActionBar() != null) {
            getSupportActionBar().hide();
        }
        String tag = LOG_PREFIX + it.ixritia.doccapturesdk.core.strings.StringDecrypter.decrypt("");
        try {
            readIntentExtras();
        } catch (Exception e) {
            // Exceptions that are not DocCaptureException fall back to CRITICAL_INTERNAL_ERROR, so
            // the caller always gets some error code with the canceled result.
            DocCaptureErrorCode errorCode = DocCaptureErrorCode.CRITICAL_INTERNAL_ERROR;
            if (e instanceof DocCaptureException) {
                errorCode = ((DocCaptureException) e).getErrorCode();
            }
            Log.e("INSTRUCTIONS_LOG", tag + it.ixritia.doccapturesdk.core.strings.StringDecrypter.decrypt("") + e.getMessage());
            // Finishing here stops the activity right after a failed load, so the half-bound views
            // are never used.
            finishWithResult(false, errorCode, new DocCaptureInternal());
        }
    }

    /**
     * Sends the system back action through onBackRequested, so it follows the same rules as the
     * back button.
     */
    @Override
    public void onBackPressed() {
        onBackRequested();
    }

    /**
     * Decides what back means. A legacy flow on the front side returns a canceled result with
     * "navigation" set to "BACK" and no error code. Every other case asks for confirmation through
     * the exit dialog instead of leaving at once.
     */
    final void onBackRequested() {
        Context baseContext = getBaseContext();
        if (baseContext != null) {
            baseContext = baseContext.getApplicationContext();
        }
        if (baseContext != null) {
            int hashCode = hashCode();
            CheckResult result = RuntimeChecks.verifyEnvironment(new EnvironmentProbe(baseContext),
                    hashCode);
            int expected = result.getExpected();
            int observed = result.getActual();
            if (observed != expected) {
                List<String> list = new ArrayList<>();
                list.add(result.getDetails());
                // Environment checks on back and pause report with 256 and list only the details,
                // while the one in onCreate uses 8 and adds the package name.
                CheckReport event = new CheckReport(observed,
                        expected, 256,
                        list);
                long key = event.code >> 32 | 0x900000000L;
                ThreatReporter.getInstance().report(826760048, key, event.payload, null);
            }
        }
        if (isLegacy) {
            // The side comes from the document type inside the input object. Only FRONT leads to
            // the navigation result.
            if (inputObject.getDocCaptureDocType().getSide() == DocCaptureDocType.DocSide.FRONT) {
                resultIntent.putExtra("navigation", "BACK");
                finishWithResult(false, null, new DocCaptureInternal());
            } else {
                showExitDialog();
            }
        } else {
            showExitDialog();
        }
    }

    /**
     * Looks up the views in the inflated layout and applies the custom drawables, strings, fonts
     * and colors before setting the text and image. A missing view id would throw here, inside the
     * try block in onCreate.
     */
    private void bindViews() throws DocCaptureException {
        String tag = LOG_PREFIX + it.ixritia.doccapturesdk.core.strings.StringDecrypter.decrypt("");
        rootLayout = (RelativeLayout) findViewById(R.id.doc_capture_instructions);

        instructionsImage = (ImageView) findViewById(R.id.doc_capture_instructions_image_view);
        instructionsText = (TextView) findViewById(R.id.doc_capture_instructions_tw_instructions);
        positiveButton = (Button) findViewById(R.id.doc_capture_instructions_positive_button);
        backButton = (ImageButton) findViewById(R.id.doc_capture_instructions_back_button);
        exitButton = (ImageButton) findViewById(R.id.doc_capture_instructions_exit_button);

        backButton.setImageResource(CustomDrawable.BUTTON_BACK.getId());
        // Each listener gets the activity, so the button handlers can call back into it.
        backButton.setOnClickListener(new BackClickListener(this));
        exitButton.setImageResource(CustomDrawable.BUTTON_EXIT.getId());
        exitButton.setOnClickListener(new ExitClickListener(this));
        positiveButton.setText(CustomString.INSTRUCTIONS_BUTTON_ACCEPT.getString());
        positiveButton.setOnClickListener(new AcceptClickListener(this));

        instructionsText.setTypeface(CustomFont.PRIMARY.getTypeface());
        positiveButton.setTypeface(CustomFont.PRIMARY.getTypeface());

        LayoutUtilities.applyBackgroundColor(rootLayout, CustomColor.INSTRUCTIONS_BACKGROUND);
        instructionsText.setTextColor(CustomColor.TEXT.getColor());
        positiveButton.setTextColor(CustomColor.INSTRUCTIONS_BUTTON_ACCEPT_TEXT.getColor());
        // The tint list from the resource is set first, and the custom background color is applied
        // after it.
        positiveButton.setBackgroundTintList(ContextCompat.getColorStateList(this, R.color.doc_capture_instructions_button_accept));
        LayoutUtilities.applyBackgroundColor(positiveButton, CustomColor.INSTRUCTIONS_BUTTON_ACCEPT);
        backButton.setColorFilter(CustomColor.INSTRUCTIONS_BUTTONS_BACK_EXIT.getColor());
        exitButton.setColorFilter(CustomColor.INSTRUCTIONS_BUTTONS_BACK_EXIT.getColor());

        instructionsText.setText(instructions);
        // drawableResource has already been checked not to be -1 when this runs.
        LayoutUtilities.setImage(instructionsImage, drawableResource);
    }

    /**
     * Builds the same non-cancelable dialog as showExitDialog, but other classes in the package
     * can call it.
     */
    final void showExitConfirmDialog() {
        final BaseDialogFragment dialog = new ExitConfirmDialog("", CustomString.EXIT_DIALOG.getString(), CustomString.EXIT_DIALOG_CANCEL.getString(), CustomString.EXIT_DIALOG_OK.getString(), it.ixritia.doccapturesdk.core.strings.StringDecrypter.decrypt(""));
        dialog.setCancelable(false);
        dialog.show(getSupportFragmentManager(), it.ixritia.doccapturesdk.core.strings.StringDecrypter.decrypt(""));
    }


    @Override
    public void onResume() {
        Context baseContext = getBaseContext();
        if (baseContext != null) {
            baseContext = baseContext.getApplicationContext();
        }
        if (baseContext != null) {
            // The reporter is resumed before super.onResume, which matches the order used in
            // onPause.
            ThreatReporter.getInstance().resume(baseContext);
        }
        super.onResume();
    }

    @Override
    public void onPause() {
        Context baseContext = getBaseContext();
        if (baseContext != null) {
            baseContext = baseContext.getApplicationContext();
        }
        if (baseContext != null) {
            // The reporter is paused first, and the environment check runs afterwards; its report
            // is still sent through the same singleton.
            ThreatReporter.getInstance().pause(baseContext);
        }
        Context baseContext1 = getBaseContext();
        if (baseContext1 != null) {
            baseContext1 = baseContext1.getApplicationContext();
        }
        if (baseContext1 != null) {
            int hashCode = hashCode();
            CheckResult result = RuntimeChecks.verifyEnvironment(new EnvironmentProbe(baseContext1), hashCode);
            int expected = result.getExpected();
            int observed = result.getActual();
            if (observed != expected) {
                List<String> list = new ArrayList<>();
                list.add(result.getDetails());
                CheckReport event = new CheckReport(observed,
                        expected, 256, list);
                long key = event.code >> 32 | 0x900000000L;
                ThreatReporter.getInstance().report(2109116277, key, event.payload, null);
            }
        }
        super.onPause();
    }

    public void noOp() {
    }

    /**
     * Checks the call stack, then the application context of the incoming base, and only then
     * attaches it. Until super.attachBaseContext runs, getBaseContext returns null, which is why
     * the other methods check for null.
     */
    @Override
    public void attachBaseContext(Context newBase) {
        StackCheckResult callerResult = RuntimeChecks.checkStack(hashCode(),
                0);
        int callerExpected = callerResult.getExpected();
        int callerObserved = callerResult.getActual();
        if (callerObserved != callerExpected) {
            List<String> list = new ArrayList<>();
            list.add(callerResult.source());
            list.add(callerResult.caller());
            list.add(callerResult.callee());
            list.add(callerResult.signature());
            list.add(callerResult.location());
            list.add(callerResult.trace());
            CheckReport event = new CheckReport(callerObserved,
                    callerExpected, 1, list);
            long key = event.code >> 32 | 0x100000000L;
            ThreatReporter.getInstance().report(1248594101, key, event.payload, null);
        }
        Context applicationContext;
        if (newBase != null) {
            applicationContext = newBase.getApplicationContext();
        } else {
            // With a null newBase this stays null, and the context check below is skipped.
            applicationContext = newBase;
        }
        if (applicationContext != null) {
            // The extra arguments 0 and 1248594101 are the same values used as the stack-check
            // depth and as the report id at this site.
            CheckResult result = RuntimeChecks.checkAttachedContext(applicationContext, hashCode(), 0, 1248594101);
            int expected = result.getExpected();
            int observed = result.getActual();
            if (observed != expected) {
                CheckReport event = new CheckReport(observed,
                        expected, 2);
                long key = event.code >> 32 | 0x200000000L;
                ThreatReporter.getInstance().report(1248594101, key, event.payload, null);
            }
        }
        super.attachBaseContext(newBase);
    }

    /**
     * Every helper in this class starts by calling this method, so each of them also runs a stack
     * check. The real base context is still returned whatever the check finds.
     */
    @Override
    public Context getBaseContext() {
        StackCheckResult callerResult = RuntimeChecks.checkStack(hashCode(),
                0);
        int callerExpected = callerResult.getExpected();
        int callerObserved = callerResult.getActual();
        if (callerObserved != callerExpected) {
            List<String> list = new ArrayList<>();
            list.add(callerResult.source());
            list.add(callerResult.caller());
            list.add(callerResult.callee());
            list.add(callerResult.signature());
            list.add(callerResult.location());
            list.add(callerResult.trace());
            CheckReport event = new CheckReport(callerObserved,
                    callerExpected, 1, list);
            long key = event.code >> 32 | 0x100000000L;
            ThreatReporter.getInstance().report(-803193480, key, event.payload, null);
        }
        return super.getBaseContext();
    }

    /**
     * The checks in this class take the application context, so this override also runs on each of
     * them before the super result is returned.
     */
    @Override
    public Context getApplicationContext() {
        StackCheckResult callerResult = RuntimeChecks.checkStack(hashCode(),
                0);
        int callerExpected = callerResult.getExpected();
        int callerObserved = callerResult.getActual();
        if (callerObserved != callerExpected) {
            List<String> list = new ArrayList<>();
            list.add(callerResult.source());
            list.add(callerResult.caller());
            list.add(callerResult.callee());
            list.add(callerResult.signature());
            list.add(callerResult.location());
            list.add(callerResult.trace());
            CheckReport event = new CheckReport(callerObserved,
                    callerExpected, 1, list);
            long key = event.code >> 32 | 0x100000000L;
            ThreatReporter.getInstance().report(-822625643, key, event.payload, null);
        }
        return super.getApplicationContext();
    }

    /**
     * A stack check runs on every resource lookup, including those made while the layout is
     * inflated. The super result is always returned.
     */
    @Override
    public Resources getResources() {
        StackCheckResult callerResult = RuntimeChecks.checkStack(hashCode(),
                0);
        int callerExpected = callerResult.getExpected();
        int callerObserved = callerResult.getActual();
        if (callerObserved != callerExpected) {
            List<String> list = new ArrayList<>();
            list.add(callerResult.source());
            list.add(callerResult.caller());
            list.add(callerResult.callee());
            list.add(callerResult.signature());
            list.add(callerResult.location());
            list.add(callerResult.trace());
            CheckReport event = new CheckReport(callerObserved,
                    callerExpected, 1, list);
            long key = event.code >> 32 | 0x100000000L;
            ThreatReporter.getInstance().report(-1280312774, key, event.payload, null);
        }
        return super.getResources();
    }
}
