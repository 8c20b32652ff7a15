/*
 * Builds an Android Intent that opens the AssistedSelfieMainX screen and carries an
 * AssistedSelfieInputObject under the extra key "InputObject". Every public initAssistedSelfieSDK
 * overload fills in defaults for the arguments it lacks and forwards to the single private
 * initAssistedSelfieSDKMain, so all validation lives in one place. That method rejects bad input
 * with AssistedSelfieException, then calls CustomizerLegacy.setup, and only then builds the input
 * object and the Intent. The returned Intent is never started here; launching it is left to the
 * caller.
 */
package it.ixritia.assistedSelfieSDK;

import android.app.Activity;
import android.content.Intent;

import it.ixritia.assistedSelfieSDK.customization.CustomizerLegacy;
import it.ixritia.assistedSelfieSDK.exception.AssistedSelfieErrorCode;
import it.ixritia.assistedSelfieSDK.exception.AssistedSelfieException;
import it.ixritia.assistedSelfieSDK.models.input.AssistedSelfieCheck;
import it.ixritia.assistedSelfieSDK.models.input.AssistedSelfieInputObject;
import it.ixritia.assistedSelfieSDK.models.input.AssistedSelfieLanguage;
import it.ixritia.assistedSelfieSDK.userInterfaces.AssistedSelfieMainX;

import java.util.ArrayList;

/**
 * Holds no fields, and every method is static and returns a new Intent, so calls share no state
 * through this class.
 */
@Deprecated
public class AssistedSelfieInit {

	/**
	 * Checks arguments in a fixed order and throws on the first failure: activity, checks list,
	 * language, sunglasses flag, then the reserved range. maxLivenessAttempts,
	 * useFrontCameraIfAvailable, timeoutForIdleMode, customizationId and the two hint flags get no
	 * checks here, so zero, negative or null values are passed on as given.
	 */
	@Deprecated
	private static Intent initAssistedSelfieSDKMain(Activity callingActivity,
	                                                ArrayList<AssistedSelfieCheck> listOfChecksToPerform,
	                                                AssistedSelfieLanguage assistedSelfieLanguage,
	                                                boolean activateSunglassesDetector, int maxLivenessAttempts,
	                                                boolean useFrontCameraIfAvailable, long timeoutForIdleMode, int reserved,
	                                                String customizationId, boolean showOverlayHints, boolean playAudioHints) throws AssistedSelfieException {

		// A null activity fails first, before any other argument is looked at.
		if (callingActivity == null) {
			throw new AssistedSelfieException(AssistedSelfieErrorCode.ERROR_INVALID_INPUT_NULL_OBJECT, "Invalid callingActivity: null");
		}

		// Only null is refused; an empty list passes, and every overload without a checks
		// parameter supplies exactly that.
		if (listOfChecksToPerform == null) {
			throw new AssistedSelfieException(AssistedSelfieErrorCode.ERROR_INVALID_INPUT_NULL_OBJECT, "Invalid listOfChecksToPerform: null");
		}


		// Overloads without a language parameter pass ENGLISH, so this can fail only through
		// overloads that take a language from the caller.
		if (assistedSelfieLanguage == null) {
			throw new AssistedSelfieException(AssistedSelfieErrorCode.ERROR_INVALID_INPUT_NULL_OBJECT, "Invalid assistedSelfieLanguage: null");
		}

		// Any true value throws ERROR_GENERIC, so false is the only value that gets past this
		// point; overloads that forward their first boolean here (those also taking
		// maxLivenessAttempts) fail whenever it is true.
		if (activateSunglassesDetector) {
			throw new AssistedSelfieException(AssistedSelfieErrorCode.ERROR_GENERIC, "SunglassesDetector feature is not supported anymore!");
		}

		// Inclusive range 1..10: 0 fails because 0 < 1, 11 fails because 11 > 10, and the default
		// 4 used by most overloads passes. The thrown code and message describe this value as
		// backgroundTransparency.
		if ((reserved < 1) || (reserved > 10)) {
			throw new AssistedSelfieException(AssistedSelfieErrorCode.ERROR_INVALID_BACKGROUND_TRANSPARENCY,
					"Invalid backgroundTransparency: invalid value for backgroundTransparency. Accepted values are in range 1..10");

		}


		// Runs only after every check has passed, so invalid input never reaches it; the activity,
		// language and customization id go here and are not put into the input object.
		CustomizerLegacy.setup(callingActivity, assistedSelfieLanguage, customizationId);

		// Bundles the remaining settings for the screen; the last two constructor arguments are
		// fixed at 3 and false, so no overload can change them.
		AssistedSelfieInputObject assistedSelfieInputObject = new AssistedSelfieInputObject(listOfChecksToPerform, activateSunglassesDetector, maxLivenessAttempts, useFrontCameraIfAvailable, timeoutForIdleMode, reserved, showOverlayHints, playAudioHints, 3, false);


		// Targets AssistedSelfieMainX from the calling activity's context.
		Intent intent = new Intent(callingActivity, AssistedSelfieMainX.class);
		// Whatever reads this object back from the Intent must use this exact key.
		intent.putExtra("InputObject", assistedSelfieInputObject);

		return intent;
	}

	/**
	 * All defaults: empty check list, ENGLISH, sunglasses off, zero attempts and timeout, reserved
	 * 4, null customization id, both hint flags false.
	 */
	public static Intent initAssistedSelfieSDK(Activity callingActivity) throws AssistedSelfieException {
		return initAssistedSelfieSDKMain(callingActivity, new ArrayList<>(), AssistedSelfieLanguage.ENGLISH, false, 0, false, 0, 4, null, false, false);
	}

	/**
	 * The two booleans become showOverlayHints and playAudioHints, in that order.
	 */
	public static Intent initAssistedSelfieSDK(Activity callingActivity, boolean reserved1, boolean reserved2) throws AssistedSelfieException {
		return initAssistedSelfieSDKMain(callingActivity, new ArrayList<>(), AssistedSelfieLanguage.ENGLISH, false, 0, false, 0, 4, null, reserved1, reserved2);
	}

	/**
	 * Only the reserved value comes from the caller, so an out-of-range value such as 0 or 11
	 * throws here.
	 */
	public static Intent initAssistedSelfieSDK(Activity callingActivity, int reserved) throws AssistedSelfieException {
		return initAssistedSelfieSDKMain(callingActivity, new ArrayList<>(), AssistedSelfieLanguage.ENGLISH, false, 0, false, 0, reserved, null, false, false);
	}

	/**
	 * The boolean is forwarded as showOverlayHints; playAudioHints stays false.
	 */
	public static Intent initAssistedSelfieSDK(Activity callingActivity, int reserved, boolean reserved2) throws AssistedSelfieException {
		return initAssistedSelfieSDKMain(callingActivity, new ArrayList<>(), AssistedSelfieLanguage.ENGLISH, false, 0, false, 0, reserved, null, reserved2, false);
	}

	/**
	 * reserved2 and reserved3 map to showOverlayHints and playAudioHints respectively.
	 */
	public static Intent initAssistedSelfieSDK(Activity callingActivity, int reserved, boolean reserved2, boolean reserved3) throws AssistedSelfieException {
		return initAssistedSelfieSDKMain(callingActivity, new ArrayList<>(), AssistedSelfieLanguage.ENGLISH, false, 0, false, 0, reserved, null, reserved2, reserved3);
	}

	/**
	 * The caller's language replaces ENGLISH; passing null throws ERROR_INVALID_INPUT_NULL_OBJECT.
	 */
	public static Intent initAssistedSelfieSDK(Activity callingActivity, AssistedSelfieLanguage assistedSelfieLanguage) throws AssistedSelfieException {
		return initAssistedSelfieSDKMain(callingActivity, new ArrayList<>(), assistedSelfieLanguage, false, 0, false, 0, 4, null, false, false);
	}

	/**
	 * The single boolean is forwarded as showOverlayHints.
	 */
	public static Intent initAssistedSelfieSDK(Activity callingActivity, AssistedSelfieLanguage assistedSelfieLanguage, boolean reserved) throws AssistedSelfieException {
		return initAssistedSelfieSDKMain(callingActivity, new ArrayList<>(), assistedSelfieLanguage, false, 0, false, 0, 4, null, reserved, false);
	}

	public static Intent initAssistedSelfieSDK(Activity callingActivity, AssistedSelfieLanguage assistedSelfieLanguage, boolean reserved1, boolean reserved2) throws AssistedSelfieException {
		return initAssistedSelfieSDKMain(callingActivity, new ArrayList<>(), assistedSelfieLanguage, false, 0, false, 0, 4, null, reserved1, reserved2);
	}

	/**
	 * First form taking a checks list; a null list throws, while an empty one is accepted.
	 */
	public static Intent initAssistedSelfieSDK(Activity callingActivity, ArrayList<AssistedSelfieCheck> checks, AssistedSelfieLanguage assistedSelfieLanguage) throws AssistedSelfieException {
		return initAssistedSelfieSDKMain(callingActivity, checks, assistedSelfieLanguage, false, 0, false, 0, 4, null, false, false);
	}

	/**
	 * The single boolean is forwarded as showOverlayHints.
	 */
	public static Intent initAssistedSelfieSDK(Activity callingActivity, ArrayList<AssistedSelfieCheck> checks, AssistedSelfieLanguage assistedSelfieLanguage, boolean reserved) throws AssistedSelfieException {
		return initAssistedSelfieSDKMain(callingActivity, checks, assistedSelfieLanguage, false, 0, false, 0, 4, null, reserved, false);
	}

	public static Intent initAssistedSelfieSDK(Activity callingActivity, ArrayList<AssistedSelfieCheck> checks, AssistedSelfieLanguage assistedSelfieLanguage, boolean reserved1, boolean reserved2) throws AssistedSelfieException {
		return initAssistedSelfieSDKMain(callingActivity, checks, assistedSelfieLanguage, false, 0, false, 0, 4, null, reserved1, reserved2);
	}

	/**
	 * timeoutForIdleMode is forwarded unchecked; the other defaults stay as in the shorter forms.
	 */
	public static Intent initAssistedSelfieSDK(Activity callingActivity, ArrayList<AssistedSelfieCheck> checks, AssistedSelfieLanguage assistedSelfieLanguage, long timeoutForIdleMode) throws AssistedSelfieException {
		return initAssistedSelfieSDKMain(callingActivity, checks, assistedSelfieLanguage, false, 0, false, timeoutForIdleMode, 4, null, false, false);
	}

	/**
	 * A boolean fifth argument selects this overload and goes to showOverlayHints.
	 */
	public static Intent initAssistedSelfieSDK(Activity callingActivity, ArrayList<AssistedSelfieCheck> checks, AssistedSelfieLanguage assistedSelfieLanguage, long timeoutForIdleMode, boolean reserved) throws AssistedSelfieException {
		return initAssistedSelfieSDKMain(callingActivity, checks, assistedSelfieLanguage, false, 0, false, timeoutForIdleMode, 4, null, reserved, false);
	}

	/**
	 * reserved1 and reserved2 become showOverlayHints and playAudioHints.
	 */
	public static Intent initAssistedSelfieSDK(Activity callingActivity, ArrayList<AssistedSelfieCheck> checks, AssistedSelfieLanguage assistedSelfieLanguage, long timeoutForIdleMode, boolean reserved1, boolean reserved2) throws AssistedSelfieException {
		return initAssistedSelfieSDKMain(callingActivity, checks, assistedSelfieLanguage, false, 0, false, timeoutForIdleMode, 4, null, reserved1, reserved2);
	}

	/**
	 * Keeps ENGLISH but lets the caller set the range-checked reserved value along with the
	 * checks.
	 */
	public static Intent initAssistedSelfieSDK(Activity callingActivity, ArrayList<AssistedSelfieCheck> checks, int reserved) throws AssistedSelfieException {
		return initAssistedSelfieSDKMain(callingActivity, checks, AssistedSelfieLanguage.ENGLISH, false, 0, false, 0, reserved, null, false, false);
	}

	/**
	 * reserved2 is forwarded as showOverlayHints.
	 */
	public static Intent initAssistedSelfieSDK(Activity callingActivity, ArrayList<AssistedSelfieCheck> checks, int reserved, boolean reserved2) throws AssistedSelfieException {
		return initAssistedSelfieSDKMain(callingActivity, checks, AssistedSelfieLanguage.ENGLISH, false, 0, false, 0, reserved, null, reserved2, false);
	}

	/**
	 * reserved2 and reserved3 become showOverlayHints and playAudioHints.
	 */
	public static Intent initAssistedSelfieSDK(Activity callingActivity, ArrayList<AssistedSelfieCheck> checks, int reserved, boolean reserved2, boolean reserved3) throws AssistedSelfieException {
		return initAssistedSelfieSDKMain(callingActivity, checks, AssistedSelfieLanguage.ENGLISH, false, 0, false, 0, reserved, null, reserved2, reserved3);
	}

	/**
	 * An int fifth argument selects this overload over the boolean-taking one with the same
	 * leading parameters, so the value is range-checked 1..10 instead of becoming a hint flag.
	 */
	public static Intent initAssistedSelfieSDK(Activity callingActivity, ArrayList<AssistedSelfieCheck> checks, AssistedSelfieLanguage assistedSelfieLanguage, long timeoutForIdleMode, int reserved) throws AssistedSelfieException {
		return initAssistedSelfieSDKMain(callingActivity, checks, assistedSelfieLanguage, false, 0, false, timeoutForIdleMode, reserved, null, false, false);
	}

	/**
	 * reserved is range-checked and reserved2 becomes showOverlayHints.
	 */
	public static Intent initAssistedSelfieSDK(Activity callingActivity, ArrayList<AssistedSelfieCheck> checks, AssistedSelfieLanguage assistedSelfieLanguage, long timeoutForIdleMode, int reserved, boolean reserved2) throws AssistedSelfieException {
		return initAssistedSelfieSDKMain(callingActivity, checks, assistedSelfieLanguage, false, 0, false, timeoutForIdleMode, reserved, null, reserved2, false);
	}

	/**
	 * reserved is range-checked; reserved2 and reserved3 become the two hint flags.
	 */
	public static Intent initAssistedSelfieSDK(Activity callingActivity, ArrayList<AssistedSelfieCheck> checks, AssistedSelfieLanguage assistedSelfieLanguage, long timeoutForIdleMode, int reserved, boolean reserved2, boolean reserved3) throws AssistedSelfieException {
		return initAssistedSelfieSDKMain(callingActivity, checks, assistedSelfieLanguage, false, 0, false, timeoutForIdleMode, reserved, null, reserved2, reserved3);
	}

	/**
	 * First form passing a customization set id, which goes only to CustomizerLegacy.setup.
	 */
	public static Intent initAssistedSelfieSDK(Activity callingActivity, ArrayList<AssistedSelfieCheck> checks, AssistedSelfieLanguage assistedSelfieLanguage, long timeoutForIdleMode, int reserved, String assistedSelfieSDKCustomizationSetId) throws AssistedSelfieException {
		return initAssistedSelfieSDKMain(callingActivity, checks, assistedSelfieLanguage, false, 0, false, timeoutForIdleMode, reserved, assistedSelfieSDKCustomizationSetId, false, false);
	}

	/**
	 * The trailing boolean is forwarded as showOverlayHints.
	 */
	public static Intent initAssistedSelfieSDK(Activity callingActivity, ArrayList<AssistedSelfieCheck> checks, AssistedSelfieLanguage assistedSelfieLanguage, long timeoutForIdleMode, int reserved, String assistedSelfieSDKCustomizationSetId, boolean reserved2) throws AssistedSelfieException {
		return initAssistedSelfieSDKMain(callingActivity, checks, assistedSelfieLanguage, false, 0, false, timeoutForIdleMode, reserved, assistedSelfieSDKCustomizationSetId, reserved2, false);
	}

	/**
	 * reserved2 and reserved3 become showOverlayHints and playAudioHints.
	 */
	public static Intent initAssistedSelfieSDK(Activity callingActivity, ArrayList<AssistedSelfieCheck> checks, AssistedSelfieLanguage assistedSelfieLanguage, long timeoutForIdleMode, int reserved, String assistedSelfieSDKCustomizationSetId, boolean reserved2, boolean reserved3) throws AssistedSelfieException {
		return initAssistedSelfieSDKMain(callingActivity, checks, assistedSelfieLanguage, false, 0, false, timeoutForIdleMode, reserved, assistedSelfieSDKCustomizationSetId, reserved2, reserved3);
	}

	/**
	 * Here the first boolean goes to activateSunglassesDetector, so passing true always throws;
	 * reserved stays fixed at 4.
	 */
	public static Intent initAssistedSelfieSDK(Activity callingActivity, ArrayList<AssistedSelfieCheck> checks, AssistedSelfieLanguage assistedSelfieLanguage, boolean reserved, int maxLivenessAttempts, boolean useFrontCameraIfAvailable, long timeoutForIdleMode, String assistedSelfieSDKCustomizationSetId) throws AssistedSelfieException {
		return initAssistedSelfieSDKMain(callingActivity, checks, assistedSelfieLanguage, reserved, maxLivenessAttempts, useFrontCameraIfAvailable, timeoutForIdleMode, 4, assistedSelfieSDKCustomizationSetId, false, false);
	}

	/**
	 * reserved2 is forwarded as showOverlayHints while reserved still feeds the sunglasses check.
	 */
	public static Intent initAssistedSelfieSDK(Activity callingActivity, ArrayList<AssistedSelfieCheck> checks, AssistedSelfieLanguage assistedSelfieLanguage, boolean reserved, int maxLivenessAttempts, boolean useFrontCameraIfAvailable, long timeoutForIdleMode, String assistedSelfieSDKCustomizationSetId, boolean reserved2) throws AssistedSelfieException {
		return initAssistedSelfieSDKMain(callingActivity, checks, assistedSelfieLanguage, reserved, maxLivenessAttempts, useFrontCameraIfAvailable, timeoutForIdleMode, 4, assistedSelfieSDKCustomizationSetId, reserved2, false);
	}

	/**
	 * reserved2 and reserved3 become the two hint flags; reserved still feeds the sunglasses
	 * check.
	 */
	public static Intent initAssistedSelfieSDK(Activity callingActivity, ArrayList<AssistedSelfieCheck> checks, AssistedSelfieLanguage assistedSelfieLanguage, boolean reserved, int maxLivenessAttempts, boolean useFrontCameraIfAvailable, long timeoutForIdleMode, String assistedSelfieSDKCustomizationSetId, boolean reserved2, boolean reserved3) throws AssistedSelfieException {
		return initAssistedSelfieSDKMain(callingActivity, checks, assistedSelfieLanguage, reserved, maxLivenessAttempts, useFrontCameraIfAvailable, timeoutForIdleMode, 4, assistedSelfieSDKCustomizationSetId, reserved2, reserved3);
	}

	/**
	 * reserved2 is the int checked against 1..10, while the boolean reserved is still the
	 * sunglasses flag.
	 */
	public static Intent initAssistedSelfieSDK(Activity callingActivity, ArrayList<AssistedSelfieCheck> checks, AssistedSelfieLanguage assistedSelfieLanguage, boolean reserved, int maxLivenessAttempts, boolean useFrontCameraIfAvailable, long timeoutForIdleMode, int reserved2, String assistedSelfieSDKCustomizationSetId) throws AssistedSelfieException {
		return initAssistedSelfieSDKMain(callingActivity, checks, assistedSelfieLanguage, reserved, maxLivenessAttempts, useFrontCameraIfAvailable, timeoutForIdleMode, reserved2, assistedSelfieSDKCustomizationSetId, false, false);
	}

	/**
	 * reserved3 is forwarded as showOverlayHints.
	 */
	public static Intent initAssistedSelfieSDK(Activity callingActivity, ArrayList<AssistedSelfieCheck> checks, AssistedSelfieLanguage assistedSelfieLanguage, boolean reserved, int maxLivenessAttempts, boolean useFrontCameraIfAvailable, long timeoutForIdleMode, int reserved2, String assistedSelfieSDKCustomizationSetId, boolean reserved3) throws AssistedSelfieException {
		return initAssistedSelfieSDKMain(callingActivity, checks, assistedSelfieLanguage, reserved, maxLivenessAttempts, useFrontCameraIfAvailable, timeoutForIdleMode, reserved2, assistedSelfieSDKCustomizationSetId, reserved3, false);
	}

	/**
	 * The fullest form: its eleven parameters map one-to-one, in the same order, onto
	 * initAssistedSelfieSDKMain.
	 */
	public static Intent initAssistedSelfieSDK(Activity callingActivity, ArrayList<AssistedSelfieCheck> checks, AssistedSelfieLanguage assistedSelfieLanguage, boolean reserved, int maxLivenessAttempts, boolean useFrontCameraIfAvailable, long timeoutForIdleMode, int reserved2, String assistedSelfieSDKCustomizationSetId, boolean reserved3, boolean reserved4) throws AssistedSelfieException {
		return initAssistedSelfieSDKMain(callingActivity, checks, assistedSelfieLanguage, reserved, maxLivenessAttempts, useFrontCameraIfAvailable, timeoutForIdleMode, reserved2, assistedSelfieSDKCustomizationSetId, reserved3, reserved4);
	}
}
