/*
 * Holds and validates the settings for one assisted-selfie session, and is Serializable so it can
 * travel, for example, in an Intent. All validation runs in the constructor, which throws
 * AssistedSelfieException on the first rule broken, so an instance exists only if every rule
 * passed. After construction, showButtonStart is the only value a setter can change. Checks run in
 * this order: list not null, no null element, sunglasses off, continuous tracking needs at least
 * one check, then the transparency range, then the retries sign. The timeout is defaulted rather
 * than rejected.
 */
package it.ixritia.assistedSelfieSDK.models.input;

import android.util.Log;

import it.ixritia.assistedSelfieSDK.exception.AssistedSelfieErrorCode;
import it.ixritia.assistedSelfieSDK.exception.AssistedSelfieException;

import java.io.Serializable;
import java.util.ArrayList;

public class AssistedSelfieInputObject implements Serializable {
    private static final String CLASS_NAME = AssistedSelfieInputObject.class.getSimpleName() + "-";

    /**
     * The caller's list is stored by reference, not copied, so later changes the caller makes to
     * it show through the getter.
     */
    private ArrayList<AssistedSelfieCheck> listOfChecksToPerform;

    private boolean enableSunglassesDetector;
    private int sunglassesDetectorThreshold;
    private boolean enableContinuousFaceTracking;

    /**
     * Per-check time limit in milliseconds; the constructor guarantees it is positive.
     */
    private long timeOutForCheckStep;

    /**
     * Always within 1..10 once constructed.
     */
    private int backgroundTransparency;
    private boolean showButtonStart;
    private boolean enableCheckSelfieView;

    private int maxSelfieRetries;
    private boolean disableRetriesRandomness;

    public AssistedSelfieInputObject(ArrayList<AssistedSelfieCheck> listOfChecksToPerform,
                                     boolean enableSunglassesDetector,
                                     int sunglassesDetectorThreshold,
                                     boolean enableContinuousFaceTracking,
                                     long timeOutForCheckStep,
                                     int backgroundTransparency,
                                     boolean showButtonStart,
                                     boolean enableCheckSelfieView,
                                     int maxSelfieRetries,
                                     boolean disableRetriesRandomness) throws AssistedSelfieException {


        String TAG = CLASS_NAME + "AssistedSelfieInputObject - ";

        // The null check must come before the loop below, or iterating a null list would throw
        // NullPointerException instead of an SDK error.
        if (listOfChecksToPerform == null) {
            throw new AssistedSelfieException(AssistedSelfieErrorCode.ERROR_INVALID_INPUT_NULL_OBJECT, "Invalid listOfChecksToPerform: null");
        }

        // Scans every element before anything else is stored, so one null anywhere rejects the
        // whole input with ERROR_NULL_CHECK_IN_CHECKS_LIST.
        for (AssistedSelfieCheck assistedSelfieCheck :
                listOfChecksToPerform) {
            if (assistedSelfieCheck == null) {
                throw new AssistedSelfieException(AssistedSelfieErrorCode.ERROR_NULL_CHECK_IN_CHECKS_LIST,
                        "Invalid listOfChecksToPerform: one or more element in listOfChecksToPerform is null!");
            }
        }

        this.listOfChecksToPerform = listOfChecksToPerform;

        // Passing true always throws ERROR_GENERIC, so the stored flag can only be false.
        if (enableSunglassesDetector) {
            throw new AssistedSelfieException(AssistedSelfieErrorCode.ERROR_GENERIC, "SunglassesDetector feature is not supported anymore!");
        }

        // Because of the throw above, isSunglassesDetectorEnabled always returns false. The
        // threshold, by contrast, is kept as given.
        this.enableSunglassesDetector = false;
        this.sunglassesDetectorThreshold = sunglassesDetectorThreshold;

        this.enableContinuousFaceTracking = enableContinuousFaceTracking;

        // Continuous tracking needs at least one check; an empty list that only asks for a plain
        // selfie is rejected when tracking is on.
        if (enableContinuousFaceTracking && listOfChecksToPerform.isEmpty()) {

            Log.d("INIT_LOG", TAG + " Error, enable continuous face tracking on Only Selfie Check!");

            throw new AssistedSelfieException(AssistedSelfieErrorCode.ERROR_GENERIC,
                    "Error, continuous face tracking cannot enabled. No Check has been selected!");
        }

        // Zero or negative means "use the default": for example -1 or 0 becomes 5000 ms, while
        // 3000 is kept as given.
        if (timeOutForCheckStep <= 0) {
            this.timeOutForCheckStep = 5000;
            Log.d("INIT_LOG", TAG + "TimeOutForCheckStep is <=0. Set default TimeOutForCheckStep: " + this.timeOutForCheckStep);
        } else {
            this.timeOutForCheckStep = timeOutForCheckStep;
        }

        // Inclusive range: 1 and 10 pass, while 0 or 11 throw
        // ERROR_INVALID_BACKGROUND_TRANSPARENCY.
        if (backgroundTransparency < 1 || backgroundTransparency > 10) {
            throw new AssistedSelfieException(AssistedSelfieErrorCode.ERROR_INVALID_BACKGROUND_TRANSPARENCY,
                    "Invalid docCaptureMode: invalid value for background transparency. Accepted values are in range 1..10");
        }

        // Only negatives throw, so 0 is accepted as a retry count.
        if (maxSelfieRetries < 0) {
            throw new AssistedSelfieException(AssistedSelfieErrorCode.ERROR_INVALID_INPUT_MAX_RETRIES,
                    "Invalid max retries: invalid value for max retries. Only positive values are valid!");
        }

        // These fields are assigned only after every check above has passed.
        this.backgroundTransparency = backgroundTransparency;
        this.showButtonStart = showButtonStart;
        this.enableCheckSelfieView = enableCheckSelfieView;
        this.maxSelfieRetries = maxSelfieRetries;
        this.disableRetriesRandomness = disableRetriesRandomness;
    }

    public ArrayList<AssistedSelfieCheck> getAssistedSelfieListOfChecksToPerform() {
        return listOfChecksToPerform;
    }

    public boolean isSunglassesDetectorEnabled() {
        return enableSunglassesDetector;
    }

    public boolean isContinuousFaceTrackingEnabled() {
        return enableContinuousFaceTracking;
    }

    public int getSunglassesDetectorThreshold() {
        return sunglassesDetectorThreshold;
    }

    public long getTimeOutForCheckStep() {
        return timeOutForCheckStep;
    }

    public int getBackgroundTransparency() {
        return backgroundTransparency;
    }

    public boolean isShowButtonStart() {
        return showButtonStart;
    }

    public boolean isEnableCheckSelfieView() {
        return enableCheckSelfieView;
    }

    /**
     * The only mutator, so the start-button choice can be changed after the other validated
     * settings are fixed.
     */
    public void setShowButtonStart(boolean showButtonStart) {
        this.showButtonStart = showButtonStart;
    }

    public int getMaxSelfieRetries() {
        return maxSelfieRetries;
    }

    public boolean isDisableRetriesRandomness() {
        return disableRetriesRandomness;
    }
}
