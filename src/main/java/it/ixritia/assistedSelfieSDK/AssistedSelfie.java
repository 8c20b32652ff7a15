/*
 * Staged builder that turns caller settings into the Intent that starts the Assisted Selfie
 * screen. initializer() returns an Initializer typed as ActivitySetter, and the interface return
 * types force setCallingActivity, then setChecksToPerform, before the optional settings and
 * init(). Every stage returns the same Initializer, so all setters write one shared set of fields.
 * init() validates those fields, passes the activity, language and asset path to
 * CustomizerStandard, packs the rest into an AssistedSelfieInputObject and puts it into an Intent
 * for AssistedSelfieMainX.
 */
package it.ixritia.assistedSelfieSDK;

import android.app.Activity;
import android.content.Intent;

import it.ixritia.assistedSelfieSDK.customization.CustomizerStandard;
import it.ixritia.assistedSelfieSDK.exception.AssistedSelfieErrorCode;
import it.ixritia.assistedSelfieSDK.exception.AssistedSelfieException;
import it.ixritia.assistedSelfieSDK.models.input.AssistedSelfieCheck;
import it.ixritia.assistedSelfieSDK.models.input.AssistedSelfieInputObject;
import it.ixritia.assistedSelfieSDK.models.input.AssistedSelfieLanguage;
import it.ixritia.assistedSelfieSDK.userInterfaces.AssistedSelfieMainX;

import java.util.ArrayList;

/*
    Main public entrypoint for Assisted Selfie SDK
    Use init() method to start initialisation of all objects involved in the SDK and obtain the main Intent for the SDK.
*/
public class AssistedSelfie {

    /**
     * First stage: the only method reachable from initializer(), and it returns the next stage.
     */
    public interface ActivitySetter {
        //Set calling activity and enable next methods.
        public ChecksToPerformSetter setCallingActivity(Activity callingActivity);
    }

    public interface ChecksToPerformSetter {
        //Set checks to perform and enable next methods.
        public AssistedSelfieBuilder setChecksToPerform(ArrayList<AssistedSelfieCheck> listOfChecksToPerform);
    }

    /**
     * Optional settings may be called in any order and any number of times; a later call
     * overwrites the earlier value.
     */
    public interface AssistedSelfieBuilder {
        AssistedSelfieBuilder setLanguage( AssistedSelfieLanguage assistedSelfieLanguage);
        AssistedSelfieBuilder setSunglassesDetector(int sunglassesDetectorThreshold);
        AssistedSelfieBuilder setAnimationImagesAssetPath(String animationImagesAssetPath);
        AssistedSelfieBuilder enableContinuousFaceTracking();
        AssistedSelfieBuilder setTimeOutForCheckStep(long timeOutForCheckStep);
        AssistedSelfieBuilder setBackgroundTransparency(int backgroundTransparency);
        AssistedSelfieBuilder enableStartButton();
        AssistedSelfieBuilder enableCheckSelfieView(int maxSelfieRetries, final boolean disableRetriesRandomness);
        //Perform initialization of assisted selfie
        Intent init() throws AssistedSelfieException;
    }

    //Return an object to set initial parameters for Assisted Selfie SDK and the ActivitySetter calling activity becomes the first method to be invoked.
    public static ActivitySetter initializer(){
        // A new Initializer on each call, so separate configurations never share fields.
        return new Initializer();
    }

    //Class that implement steps to configure the AssistedSelfieSDKMain and obtain the enrty intent for SDK activity.
    static class Initializer implements ActivitySetter, ChecksToPerformSetter, AssistedSelfieBuilder {
        //Parameters for Initializer implementation
        private Activity callingActivity;
        /**
         * Null until setChecksToPerform runs; init rejects null but accepts an empty list.
         */
        private ArrayList<AssistedSelfieCheck> listOfChecksToPerform;
        /**
         * Defaults to SYSTEM, so a caller that skips setLanguage still passes validation; passing
         * null to setLanguage makes init throw.
         */
        private AssistedSelfieLanguage assistedSelfieLanguage = AssistedSelfieLanguage.SYSTEM;
        /**
         * Set only by setSunglassesDetector, and init throws ERROR_GENERIC whenever it is true.
         */
        private boolean enableSunglassesDetector = false;
        private int sunglassesDetectorThreshold;
        private String animationImagesAssetPath;
        private boolean enableContinuousFaceTracking = false;
        /**
         * Stays 0 unless setTimeOutForCheckStep is called; init does not check its range.
         */
        private long timeOutForCheckStep;
        /**
         * Default 4 lies inside the 1..10 range that init accepts.
         */
        private int backgroundTransparency = 4;
        private boolean showStartButton = false;
        private boolean enableCheckSelfieView = false;
        /**
         * Default 3 applies even without enableCheckSelfieView; 0 is accepted, a negative value
         * makes init throw.
         */
        private int maxSelfieRetries = 3;
        private boolean disableRetriesRandomness = false;

        public Initializer(){
        }
        @Override
        public ChecksToPerformSetter setCallingActivity(Activity callingActivity){
            this.callingActivity = callingActivity;
            return this;
        }

        @Override
        public AssistedSelfieBuilder setChecksToPerform(ArrayList<AssistedSelfieCheck> listOfChecksToPerform) {
            this.listOfChecksToPerform = listOfChecksToPerform;
            return this;
        }

        @Override
        public AssistedSelfieBuilder setLanguage(AssistedSelfieLanguage assistedSelfieLanguage) {
            this.assistedSelfieLanguage = assistedSelfieLanguage;
            return this;
        }

        @Override
        public AssistedSelfieBuilder setSunglassesDetector(int sunglassesDetectorThreshold) {
            // Any call, whatever the threshold, flips the flag that makes init fail.
            this.enableSunglassesDetector = true;
            this.sunglassesDetectorThreshold = sunglassesDetectorThreshold;
            return this;
        }

        @Override
        public AssistedSelfieBuilder setAnimationImagesAssetPath(String animationImagesAssetPath) {
            this.animationImagesAssetPath = animationImagesAssetPath;
            return this;
        }

        @Override
        public AssistedSelfieBuilder enableContinuousFaceTracking() {
            this.enableContinuousFaceTracking = true;
            return this;
        }

        @Override
        public AssistedSelfieBuilder setTimeOutForCheckStep(long timeOutForCheckStep) {
            this.timeOutForCheckStep = timeOutForCheckStep;
            return this;
        }

        @Override
        public AssistedSelfieBuilder setBackgroundTransparency(int backgroundTransparency) {
            this.backgroundTransparency = backgroundTransparency;
            return this;
        }

        @Override
        public AssistedSelfieBuilder enableStartButton() {
            this.showStartButton = true;
            return this;
        }

        @Override
        public AssistedSelfieBuilder enableCheckSelfieView(int maxSelfieRetries, boolean disableRetriesRandomness) {
            // The retry count is stored as given and checked only in init, so for example -1
            // surfaces there as ERROR_INVALID_INPUT_MAX_RETRIES.
            this.enableCheckSelfieView = true;
            this.maxSelfieRetries = maxSelfieRetries;
            this.disableRetriesRandomness = disableRetriesRandomness;
            return this;
        }

        @Override
        public Intent init() throws AssistedSelfieException {
            // animationImagesAssetPath is not in this argument list; the helper reads it from the
            // field.
            return initAssistedSelfieSDKMain(callingActivity, listOfChecksToPerform, assistedSelfieLanguage, enableSunglassesDetector,
                    sunglassesDetectorThreshold, enableContinuousFaceTracking, timeOutForCheckStep, backgroundTransparency,
                    showStartButton, enableCheckSelfieView, maxSelfieRetries, disableRetriesRandomness);
        }

        // Sanitize input parameters and throw Exception if a null object or an invalid value is passed. Reference to callingActivity, animationImagesAssetPath, Language implementation
        // is saved in customizer object. Construct inputObject to be passed to AssistedSelfiemain.
        private Intent initAssistedSelfieSDKMain(Activity callingActivity, ArrayList<AssistedSelfieCheck> listOfChecksToPerform, AssistedSelfieLanguage assistedSelfieLanguage, boolean enableSunglassesDetector,
                                                 int sunglassesDetectorThreshold, boolean enableContinuousFaceTracking, long timeOutForCheckStep, int backgroundTransparency,
                                                 boolean showStartButton, boolean enableCheckSelfieView, int maxSelfieRetries, boolean disableRetriesRandomness) throws AssistedSelfieException {
            // Checks run in this order and the first failure is thrown, so a null activity with
            // transparency 0 reports the null-object error.
            if(callingActivity == null){
                throw(new AssistedSelfieException(AssistedSelfieErrorCode.ERROR_INVALID_INPUT_NULL_OBJECT, "Invalid callingActivity: null"));
            }
            if(listOfChecksToPerform == null){
                throw(new AssistedSelfieException(AssistedSelfieErrorCode.ERROR_INVALID_INPUT_NULL_OBJECT, "Invalid listOfChecksToPerform: null"));
            }
            if(assistedSelfieLanguage == null){
                throw(new AssistedSelfieException(AssistedSelfieErrorCode.ERROR_INVALID_INPUT_NULL_OBJECT, "Invalid assistedSelfieLanguage: null"));

            }
            if(enableSunglassesDetector) {
                throw(new AssistedSelfieException(AssistedSelfieErrorCode.ERROR_GENERIC, "SunglassesDetector feature is not supported anymore!"));
            }
            // Bounds are inclusive: 1 and 10 pass, 0 and 11 throw
            // ERROR_INVALID_BACKGROUND_TRANSPARENCY.
            if(backgroundTransparency < 1 || backgroundTransparency > 10){
                throw(new AssistedSelfieException(AssistedSelfieErrorCode.ERROR_INVALID_BACKGROUND_TRANSPARENCY, "Invalid backgroundTransparency: invalid value for backgroundTransparency. Accepted values are in range 1..10"));
            }
            if(maxSelfieRetries < 0){
                throw(new AssistedSelfieException(AssistedSelfieErrorCode.ERROR_INVALID_INPUT_MAX_RETRIES, "Invalid max retries: invalid value for max retries. Value must be grater than or equal 0"));
            }


            // Reached only after every check passes, so a rejected configuration never reaches
            // CustomizerStandard.
            CustomizerStandard.setup(callingActivity, assistedSelfieLanguage, animationImagesAssetPath);
            // The language and asset path go to the customizer, not into this object; the
            // remaining settings travel with the Intent.
            AssistedSelfieInputObject inputObject = new AssistedSelfieInputObject( listOfChecksToPerform, enableSunglassesDetector,
                    sunglassesDetectorThreshold, enableContinuousFaceTracking, timeOutForCheckStep, backgroundTransparency, showStartButton, enableCheckSelfieView, maxSelfieRetries, disableRetriesRandomness);
            Intent intent = new Intent(callingActivity, AssistedSelfieMainX.class);
            // The launched activity must read the input under this same "InputObject" key.
            intent.putExtra("InputObject", inputObject);
            return intent;
        }
    }


    //Private constructor and no default one
    private AssistedSelfie(){

    }
}
