/*
 * Shows the captured selfie for confirmation or retake, styling its title, subtitle, buttons and
 * background from the SDK's customization values. Each overridden lifecycle and context method
 * runs runtime checks from RuntimeChecks before it delegates to super. Every check returns an
 * expected and an actual value. When they differ, a CheckReport is built, sometimes with detail
 * strings, and passed to the ThreatReporter singleton with a per-method id and a key derived from
 * the report code. The reporter is started first in onCreate, paused first in onPause and resumed
 * first in onResume. The view styling runs only after super.onCreate, once retakeMode has been
 * read from the launching intent.
 */
package it.ixritia.assistedSelfieSDK.userInterfaces;

import o.CheckResult;
import o.StackCheckResult;
import o.EnvironmentProbe;
import o.ThreatReporter;
import o.CheckReport;
import o.CheckType;
import o.RuntimeChecks;
import android.content.Context;
import android.content.res.Resources;
import android.os.Bundle;
import android.view.View;

import androidx.core.content.ContextCompat;

import it.ixritia.assistedSelfieSDK.R;
import it.ixritia.assistedSelfieSDK.customization.CustomColor;
import it.ixritia.assistedSelfieSDK.customization.CustomString;
import it.ixritia.assistedSelfieSDK.exception.AssistedSelfieException;
import it.ixritia.assistedSelfieSDK.utilities.Constants;
import it.ixritia.assistedSelfieSDK.utilities.LayoutUtilities2;

import java.util.ArrayList;
import java.util.List;

public class AssistedSelfieCheckSelfie extends AssistedSelfieCheckViewCommon {

	/**
	 * Class simple name followed by a decoded suffix; it is read only in applyCustomization.
	 */
	private static final String logTag = AssistedSelfieCheckSelfie.class.getSimpleName()+LayoutUtilities2.decodeString("");

	/**
	 * Runs a process check, then copies the customized strings and colors onto the inherited
	 * views. Its only caller is onCreate, which calls it after super.onCreate.
	 */
	private void applyCustomization() throws AssistedSelfieException {
		{
			// a mismatch between expected and actual check value is reported to the monitor
			CheckResult result = RuntimeChecks.verifyProcess(hashCode());
			int expected = result.getExpected();
			int actual = result.getActual();
			if (actual != expected) {
				List<String> details = new ArrayList<>();
				details.add(result.getDetails());
				CheckReport event = new CheckReport(actual, expected, CheckType.PROCESS, details);
				// The shift binds tighter than the OR, so the constant 0x600000000 (6 times 2^32)
				// is merged into the shifted code; the other blocks in this class use other
				// multiples of 2^32, such as 1 for stack checks and 0xa for the environment check
				// in onCreate.
				long key = event.code >> 32 | 0x600000000L;
				// The first argument is fixed per method: this method uses its own value, all five
				// onCreate checks share one, and each other override passes a different one.
				ThreatReporter.getInstance().report(1048566440, key, event.payload, null);
			}
		}

		String message = Constants.decodeString("");
		// the built message is not used
		new StringBuilder().insert(0, logTag).append(message).toString();

		// Mode 0 hides the retake button with INVISIBLE, so it keeps its layout space; any other
		// value leaves its visibility unchanged here.
		if (retakeMode == 0)
			retakeButton.setVisibility(View.INVISIBLE);

		titleTextView.setText(CustomString.CHECK_VIEW_TITLE.getString());
		titleTextView.setTextColor(CustomColor.CHECK_VIEW_TITLE_COLOR.getColor());
		subtitleTextView.setText(CustomString.CHECK_VIEW_SUBTITLE.getString());
		subtitleTextView.setTextColor(CustomColor.CHECK_VIEW_SUBTITLE_COLOR.getColor());

		confirmButton.setText(CustomString.CHECK_VIEW_BUTTON_CONFIRM.getString());
		confirmButton.setTextColor(CustomColor.CHECK_VIEW_BUTTON_ACCEPT_TEXT_COLOR.getColor());
		confirmButton.setBackgroundTintList(ContextCompat.getColorStateList(this, R.color.assisted_selfie_check_button_accept));
		LayoutUtilities2.applyCustomColor(confirmButton, CustomColor.CHECK_VIEW_BUTTON_ACCEPT_BACKGROUND);

		// The retake button mirrors the confirm button but takes the reject text, tint and
		// background colors instead of the accept ones.
		retakeButton.setText(CustomString.CHECK_VIEW_BUTTON_RETAKE.getString());
		retakeButton.setTextColor(CustomColor.CHECK_VIEW_BUTTON_REJECT_TEXT_COLOR.getColor());
		retakeButton.setBackgroundTintList(ContextCompat.getColorStateList(this, R.color.assisted_selfie_check_button_reject));
		LayoutUtilities2.applyCustomColor(retakeButton, CustomColor.CHECK_VIEW_BUTTON_REJECT_BACKGROUND);

		// Back and exit icons share one customized tint.
		backButton.setColorFilter(CustomColor.CHECK_BUTTONS_BACK_EXIT.getColor());
		exitButton.setColorFilter(CustomColor.CHECK_BUTTONS_BACK_EXIT.getColor());

		backgroundLayout.setBackgroundColor(CustomColor.CHECK_VIEW_BACKGROUND_COLOR.getColor());

		LayoutUtilities2.applyCustomColor(modalLayout, CustomColor.CHECK_VIEW_MODAL_BACKGROUND_COLOR);
	}

	/**
	 * Starts the reporter and runs five checks (environment, APK, stack, device, package) before
	 * super.onCreate, then reads retakeMode and styles the views.
	 */
	@Override
	public void onCreate(Bundle savedInstanceState) {
		{
            // Each block goes through the overridden getBaseContext, which itself runs a stack
            // check, and skips its work when the base or application context is null.
            Context context = this.getBaseContext();
			if (context != null)
				context = context.getApplicationContext();
			if (context != null)
                ThreatReporter.getInstance().start(context, "", "", -1103653418);
		}
		{
            Context context = this.getBaseContext();
			if (context != null)
				context = context.getApplicationContext();
			if (context != null) {
                CheckResult result = RuntimeChecks.verifyEnvironment(new EnvironmentProbe(context), hashCode());
                int expected = result.getExpected();
                int actual = result.getActual();
                if (actual != expected) {
                    CheckReport event = new CheckReport(actual, expected, CheckType.ENVIRONMENT);
                    // 0xa00000000 is 10 times 2^32; no detail strings are attached for this check.
                    long key = event.code >> 32 | 0xa00000000L;
                    ThreatReporter.getInstance().report(-1808337138, key, event.payload, null);
                }
            }
		}
		{
            Context context = this.getBaseContext();
			if (context != null)
				context = context.getApplicationContext();
			if (context != null) {
                CheckResult result = RuntimeChecks.verifyApk(context, hashCode(), "");
                int expected = result.getExpected();
                int actual = result.getActual();
                if (actual != expected) {
                    CheckReport event = new CheckReport(actual, expected, CheckType.COMPONENT);
                    long key = event.code >> 32 | 0x800000000L;
                    ThreatReporter.getInstance().report(-1808337138, key, event.payload, null);
                }
            }
		}
		{
            // The int argument of checkStack is 1 here and 0 in attachBaseContext and the three
            // context getters.
            StackCheckResult callbackSet = RuntimeChecks.checkStack(hashCode(), 1);
            int expected = callbackSet.getExpected();
            int actual = callbackSet.getActual();
            if (actual != expected) {
                // A failing stack check attaches six strings in fixed order: source, caller,
                // callee, signature, location, trace.
                List<String> details = new ArrayList<>();
                details.add(callbackSet.source());
                details.add(callbackSet.caller());
                details.add(callbackSet.callee());
                details.add(callbackSet.signature());
                details.add(callbackSet.location());
                details.add(callbackSet.trace());
                CheckReport event = new CheckReport(actual, expected, CheckType.STACK, details);
                long key = event.code >> 32 | 0x100000000L;
                ThreatReporter.getInstance().report(-1808337138, key, event.payload, null);
            }
		}
		{
            Context context = this.getBaseContext();
			if (context != null)
				context = context.getApplicationContext();
			if (context != null) {
                CheckResult result = RuntimeChecks.checkDevice(context, hashCode());
                int expected = result.getExpected();
                int actual = result.getActual();
                if (actual != expected) {
                    CheckReport event = new CheckReport(actual, expected, CheckType.DEVICE);
                    long key = event.code >> 32 | 0x500000000L;
                    ThreatReporter.getInstance().report(-1808337138, key, event.payload, null);
                }
            }
		}
		{
            Context context = this.getBaseContext();
			if (context != null)
				context = context.getApplicationContext();
			if (context != null) {
                CheckResult result = RuntimeChecks.verifyPackage(context, hashCode());
                int expected = result.getExpected();
                int actual = result.getActual();
                if (actual != expected) {
                    List<String> details = new ArrayList<>();
                    // The package name comes before the check details here, while the context
                    // checks in onPause and onResume put the details first.
                    details.add(context.getPackageName());
                    details.add(result.getDetails());
                    CheckReport event = new CheckReport(actual, expected, CheckType.PACKAGE, details);
                    long key = event.code >> 32 | 0x400000000L;
                    ThreatReporter.getInstance().report(-1808337138, key, event.payload, null);
                }
            }
		}

		// All checks above run before the superclass sets up the activity.
		super.onCreate(savedInstanceState);

        try {
            // The parameter is reused to hold the launching intent's extras; the saved state
            // itself is only passed to super above.
            savedInstanceState = getIntent().getExtras();
            // A missing key yields 0, which hides the retake button in applyCustomization.
            retakeMode = savedInstanceState.getInt("", 0);
            applyCustomization();
        } catch (AssistedSelfieException ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Repeats the APK check from onCreate, reported under this method's own id, before the
     * superclass tears down.
     */
    @Override
    public void onDestroy() {
        {
            Context context = this.getBaseContext();
            if (context != null)
                context = context.getApplicationContext();
            if (context != null) {
                CheckResult result = RuntimeChecks.verifyApk(context, hashCode(), "");
                int expected = result.getExpected();
                int actual = result.getActual();
                if (actual != expected) {
                    CheckReport event = new CheckReport(actual, expected, CheckType.COMPONENT);
                    long key = event.code >> 32 | 0x800000000L;
                    ThreatReporter.getInstance().report(-509285256, key, event.payload, null);
                }
            }
        }

        super.onDestroy();
    }

    /**
     * Pauses the reporter before the context check, and both happen before super.onPause.
     */
    @Override
    public void onPause() {
        {
            Context context = this.getBaseContext();
            if (context != null)
                context = context.getApplicationContext();
            if (context != null)
                ThreatReporter.getInstance().pause(context);
        }
        {
            Context context = this.getBaseContext();
            if (context != null)
                context = context.getApplicationContext();
            if (context != null) {
                CheckResult result = RuntimeChecks.verifyContext(context, hashCode());
                int expected = result.getExpected();
                int actual = result.getActual();
                if (actual != expected) {
                    List<String> details = new ArrayList<>();
                    details.add(result.getDetails());
                    details.add(context.getPackageName());
                    // The check type is passed as the int 32 here, as are 256 in onResume and 1
                    // and 2 in attachBaseContext, where other blocks pass CheckType constants.
                    CheckReport event = new CheckReport(actual, expected, 32, details);
                    long key = event.code >> 32 | 0x300000000L;
                    ThreatReporter.getInstance().report(347867112, key, event.payload, null);
                }
            }
        }
        super.onPause();
    }

    /**
     * Resumes the reporter, then runs an environment check and a context check; both report under
     * the same id.
     */
    @Override
    public void onResume() {

        {
            Context context = this.getBaseContext();
            if (context != null)
                context = context.getApplicationContext();
            if (context != null)
                ThreatReporter.getInstance().resume(context);
        }
        {
            Context context = this.getBaseContext();
            if (context != null)
                context = context.getApplicationContext();
            if (context != null) {
                int hashCode = hashCode();
                CheckResult result = RuntimeChecks.verifyEnvironment(new EnvironmentProbe(context), hashCode);
                int expected = result.getExpected();
                int actual = result.getActual();
                if (actual != expected) {
                    List<String> details = new ArrayList<>();
                    details.add(result.getDetails());
                    CheckReport event = new CheckReport(actual, expected, 256, details);
                    // Same environment check as in onCreate, but it attaches the result details
                    // and uses 9 times 2^32 instead of 10 times 2^32.
                    long key = event.code >> 32 | 0x900000000L;
                    ThreatReporter.getInstance().report(1865634613, key, event.payload, null);
                }
            }
        }
        {
            Context context = this.getBaseContext();
            if (context != null)
                context = context.getApplicationContext();
            if (context != null) {
                CheckResult result = RuntimeChecks.verifyContext(context, hashCode());
                int expected = result.getExpected();
                int actual = result.getActual();
                if (actual != expected) {
                    List<String> details = new ArrayList<>();
                    details.add(result.getDetails());
                    details.add(context.getPackageName());
                    CheckReport event = new CheckReport(actual, expected, 32, details);
                    long key = event.code >> 32 | 0x300000000L;
                    // Same context check and key as in onPause, under this method's id.
                    ThreatReporter.getInstance().report(1865634613, key, event.payload, null);
                }
            }
        }
        super.onResume();
    }

    /**
     * Runs a stack check and a check on the incoming context before the base is attached. newBase
     * is used directly because the base becomes available to getBaseContext only through the super
     * call at the end.
     */
    @Override
    public void attachBaseContext(Context newBase) {

        {
            StackCheckResult callbackSet = RuntimeChecks.checkStack(hashCode(), 0);
            int expected = callbackSet.getExpected();
            int actual = callbackSet.getActual();
            if (actual != expected) {
                List<String> details = new ArrayList<>();
                details.add(callbackSet.source());
                details.add(callbackSet.caller());
                details.add(callbackSet.callee());
                details.add(callbackSet.signature());
                details.add(callbackSet.location());
                details.add(callbackSet.trace());
                CheckReport event = new CheckReport(actual, expected, 1, details);
                long key = event.code >> 32 | 0x100000000L;
                ThreatReporter.getInstance().report(-1097935270, key, event.payload, null);
            }
        }
        {
            Context context = newBase;
            if (context != null)
                context = context.getApplicationContext();
            if (context != null) {
                // The last argument equals the report id this method passes to ThreatReporter
                // below.
                CheckResult result = RuntimeChecks.checkAttachedContext(context, hashCode(), 0, -1097935270);
                int expected = result.getExpected();
                int actual = result.getActual();
                if (actual != expected) {
                    CheckReport event = new CheckReport(actual, expected, 2);
                    long key = event.code >> 32 | 0x200000000L;
                    ThreatReporter.getInstance().report(-1097935270, key, event.payload, null);
                }
            }
        }
        super.attachBaseContext(newBase);
    }

	/**
	 * Every call runs a stack check before returning the superclass result, including the calls
	 * made by this class's own check blocks.
	 */
	@Override
	public Context getBaseContext() {
		{
			StackCheckResult callbackSet = RuntimeChecks.checkStack(hashCode(), 0);
            int expected = callbackSet.getExpected();
            int actual = callbackSet.getActual();
            if (actual != expected) {
                List<String> details = new ArrayList<>();
                details.add(callbackSet.source());
                details.add(callbackSet.caller());
                details.add(callbackSet.callee());
                details.add(callbackSet.signature());
                details.add(callbackSet.location());
                details.add(callbackSet.trace());
                CheckReport event = new CheckReport(actual, expected, 1, details);
                long key = event.code >> 32 | 0x100000000L;
                ThreatReporter.getInstance().report(934096399, key, event.payload, null);
            }
		}
		return super.getBaseContext();
	}

	/**
	 * Same stack check as getBaseContext, reported under its own id.
	 */
	@Override
	public Context getApplicationContext() {
		{
			StackCheckResult callbackSet = RuntimeChecks.checkStack(hashCode(), 0);
            int expected = callbackSet.getExpected();
            int actual = callbackSet.getActual();
            if (actual != expected) {
                List<String> details = new ArrayList<>();
                details.add(callbackSet.source());
                details.add(callbackSet.caller());
                details.add(callbackSet.callee());
                details.add(callbackSet.signature());
                details.add(callbackSet.location());
                details.add(callbackSet.trace());
                CheckReport event = new CheckReport(actual, expected, 1, details);
                long key = event.code >> 32 | 0x100000000L;
                ThreatReporter.getInstance().report(1837718108, key, event.payload, null);
            }
		}
		return super.getApplicationContext();
	}

	/**
	 * Same stack check again under its own id. Each resource lookup through this activity
	 * therefore runs a check first.
	 */
	@Override
	public Resources getResources() {
		{
            StackCheckResult callbackSet = RuntimeChecks.checkStack(hashCode(), 0);
            int expected = callbackSet.getExpected();
            int actual = callbackSet.getActual();
            if (actual != expected) {
                List<String> details = new ArrayList<>();
                details.add(callbackSet.source());
                details.add(callbackSet.caller());
                details.add(callbackSet.callee());
                details.add(callbackSet.signature());
                details.add(callbackSet.location());
                details.add(callbackSet.trace());
                CheckReport event = new CheckReport(actual, expected, 1, details);
                long key = event.code >> 32 | 0x100000000L;
                ThreatReporter.getInstance().report(2002544745, key, event.payload, null);
			}
		}
		return super.getResources();
	}
}
