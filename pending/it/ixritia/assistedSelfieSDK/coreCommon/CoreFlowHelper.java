/*
 * Turns face-detector output and camera frames into instructions for the SelfieScreen passed to
 * the constructor, the only state held. Geometry methods compare a point with oval limits and
 * return codes: 1 means before, 2 means beyond, 3 means inside or still in progress, 0 means done.
 * validateSelfieQuality gates a captured selfie on alignment, eyes, smile and light.
 * processSelfieBitmap prepares and stores the image. Face-detection results and resets are run
 * through flow.runOnUiThread, so their screen updates happen after the calling method returns.
 */
package it.ixritia.assistedSelfieSDK.coreCommon;

import o.StackCheckResult;
import o.ThreatReporter;
import o.CheckReport;
import o.RuntimeChecks;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.RectF;
import android.util.DisplayMetrics;
import android.util.Log;

import it.ixritia.assistedSelfieSDK.customization.CustomAnimation;
import it.ixritia.assistedSelfieSDK.customization.CustomDrawable;
import it.ixritia.assistedSelfieSDK.customization.CustomString;
import it.ixritia.assistedSelfieSDK.exception.AssistedSelfieErrorCode;
import it.ixritia.assistedSelfieSDK.exception.AssistedSelfieException;
import it.ixritia.assistedSelfieSDK.models.input.AssistedSelfieCheck;
import it.ixritia.assistedSelfieSDK.interfaces.SelfieScreen;
import it.ixritia.assistedSelfieSDK.utilities.LayoutUtilities2;
import it.ixritia.assistedSelfieSDK.utilities.Utilities;

import java.util.ArrayList;
import java.util.List;


public class CoreFlowHelper {

    private static final String logTag = CoreFlowHelper.class.getSimpleName() + LayoutUtilities2.decodeString("");

    private SelfieScreen flow;

    /**
     * Ties the landmark overlay's visibility to the active state.
     */
    public void setFlowActive(boolean isActive) {
        this.flow.setLandmarkVisible(isActive);
    }

    public void showMultipleFacesError() {
        this.flow.showTitledMessage(CustomString.TITLE_ERROR_MULTIPLE_FACES.getString(), CustomString.SUBTITLE_ERROR_MULTIPLE_FACES.getString());
    }

    /**
     * Turns the camera on before showing the preview.
     */
    public void startFlow() {

        flow.setCameraEnabled(true);
        flow.setPreviewVisible(true);
    }

    public Bitmap getLastBitmap() {
        return flow.getSelfieBitmap();
    }

    /**
     * True only when both coordinates are strictly below their limits. With x=5, y=5, top=10,
     * left=10 the result is true; with y=10 it is false.
     */
    public boolean isPointBeforeOval(int x, int y, int top, int left) {
        return (x < top) && (y < left);
    }

    /**
     * True only when both coordinates are strictly above their limits. Equal values count as not
     * beyond.
     */
    public boolean isBeyondBounds(int x, int y, int top, int left) {
        // Reports a mismatch between the sampled values; the bounds check below does not depend on it
        StackCheckResult sample = RuntimeChecks.checkStack(x, 0);
        int expected = sample.getExpected();
        int actual = sample.getActual();
        if (actual != expected) {
            List<String> details = new ArrayList<>();
            details.add(sample.source());
            details.add(sample.caller());
            details.add(sample.callee());
            details.add(sample.signature());
            details.add(sample.location());
            details.add(sample.trace());
            CheckReport event = new CheckReport(actual, expected, 1, details);
            long stamp = event.code >> 32 | 0x100000000L;
            ThreatReporter.getInstance().report(-1450717155, stamp, event.payload, null);
        }
        return x > top && y > left;
    }

    /**
     * When the flow is not using the front camera, it finishes at once with success and the last
     * selfie bitmap. Otherwise it only shows a message with null title and subtitle.
     */
    public void requestCapture() {
        if (!flow.isUsingFrontCamera()) {
            flow.finishWithResult(true, null, this.getLastBitmap());
            return;
        }
        this.flow.showTitledMessage((String) null, (String) null);
    }

    /**
     * The result is true only when the face's own center lies inside its bounds rectangle. A null
     * face or null bounds is logged and gives false.
     */
    public boolean isFaceInsideOval(FaceBoundsGraphic face) {
        String pLogTag = logTag + LayoutUtilities2.decodeString("");
        if (face == null) {
            Log.e("CORE_FLOW_HLP_LOG", pLogTag + LayoutUtilities2.decodeString(""));
            return false;
        }
        RectF faceBounds = face.getBounds();
        if (faceBounds == null) {
            Log.e("CORE_FLOW_HLP_LOG", pLogTag + LayoutUtilities2.decodeString(""));
            return false;
        }
        boolean isCentered = faceBounds.contains(face.center.x, face.center.y);
        if (isCentered) {
            Log.d("CORE_FLOW_HLP_LOG", LayoutUtilities2.decodeString(""));
            return true;
        }
        Log.d("CORE_FLOW_HLP_LOG", LayoutUtilities2.decodeString(""));
        return false;
    }

    /**
     * Returns 1 (before), 2 (beyond) or 3 (inside). With min (10,10) and max (100,100): (50,50)
     * gives 3. (150,50) is not beyond on both axes, but fails x<=maxX, so it gives 2. (5,50) is
     * not before on both axes, but fails x>=minX, so it falls through to 1.
     */
    public int evaluateFacePosition(int x, int y, int minX, int minY, int maxX, int maxY) {
        if (isPointBeforeOval(x, y, minX, minY)) {
            return 1;
        }
        if (x >= minX && y >= minY) {
            if (isBeyondBounds(x, y, maxX, maxY)) {
                return 2;
            }
            if (x <= maxX && y <= maxY) {
                return 3;
            }
            return 2;
        }
        return 1;
    }

    /**
     * One pair of limits serves both the before and beyond tests. A point that is neither gives 3
     * while the flow is not completed, and 0 once it is. With top=left=10, (5,20) is neither, so
     * the completion state decides.
     */
    public int evaluateFaceStatus(int x, int y, int top, int left) {
        if (isPointBeforeOval(x, y, top, left)) {
            return 1;
        }
        if (isBeyondBounds(x, y, top, left)) {
            return 2;
        }
        if (!flow.isCompleted()) {
            return 3;
        }
        return 0;
    }

    /**
     * Checks run in order, and the first failure shows its message and returns. The bitmap
     * argument is not read here. Any exception ends the flow with ERROR_NO_FACE_IN_TAKEN_SELFIE.
     */
    public void validateSelfieQuality(Bitmap bitmap, float hAlignment, float leftEye, float rightEye, float smile) {
        try {
            String pLogTag = logTag + LayoutUtilities2.decodeString("");
            Log.d("CORE_FLOW_HLP_LOG", pLogTag + LayoutUtilities2.decodeString(""));
            Log.d("CORE_FLOW_HLP_LOG", pLogTag + LayoutUtilities2.decodeString("") + hAlignment);
            // The accepted alignment range is -20 to 20 inclusive.
            if (hAlignment < -20 || hAlignment > 20) {
                Log.d("CORE_FLOW_HLP_LOG", pLogTag + LayoutUtilities2.decodeString(""));
                flow.showTitledMessage(CustomString.TITLE_ERROR_FACE_NOT_ALIGNED.getString(), CustomString.SUBTITLE_ERROR_FACE_NOT_ALIGNED.getString());
                return;
            }
            // Each eye value must be at least 0.6. NaN and -1 both fail, because !(v >= 0.6f) is
            // true for them.
            if ((!(leftEye >= 0.6f) || leftEye == -1) || ((!(rightEye >= 0.6f) || rightEye == -1))) {
                Log.d("CORE_FLOW_HLP_LOG", pLogTag + LayoutUtilities2.decodeString("") + AssistedSelfieErrorCode.ERROR_ON_SELFIE_ONE_OR_MORE_EYE_CLOSED_OR_NOT_REACHABLE.toString());
                flow.showTitledMessage(CustomString.TITLE_ERROR_ON_EYES.getString(), CustomString.SUBTITLE_ERROR_ON_EYES.getString());
                return;
            }
            Log.d("CORE_FLOW_HLP_LOG", pLogTag + LayoutUtilities2.decodeString("") + smile);
            // Smile is accepted only in (0, 0.7]. A value of 0 or below fails just as 0.8 does.
            if (smile > 0.7f || smile <= 0) {
                Log.d("CORE_FLOW_HLP_LOG", pLogTag + LayoutUtilities2.decodeString(""));
                flow.showTitledMessage(CustomString.TITLE_ERROR_TOO_SMILING.getString(), CustomString.SUBTITLE_ERROR_TOO_SMILING.getString());
                return;
            }
            // In low light no message is shown and the selfie is not accepted, so the caller sees
            // no outcome from this call.
            if (!flow.isLowLight()) {
                Log.d("CORE_FLOW_HLP_LOG", pLogTag + LayoutUtilities2.decodeString(""));
                flow.onSelfieAccepted();
            }
        } catch (Exception selfieException) {
            flow.finishWithResult(false, AssistedSelfieErrorCode.ERROR_NO_FACE_IN_TAKEN_SELFIE, null);
        }
    }

    /**
     * On success it returns two bitmaps: the 640x480 rotated image and an immutable copy of it.
     * Only the copy is handed to the flow. On null input or on AssistedSelfieException, it
     * finishes the flow with an error and returns null.
     */
    public ArrayList<Bitmap> processSelfieBitmap(Bitmap bitmap, DisplayMetrics metrics, Context pContext) {
        String pLogTag = logTag + LayoutUtilities2.decodeString("");
        if (bitmap == null) {
            Log.e("CORE_FLOW_HLP_LOG", pLogTag + LayoutUtilities2.decodeString(""));
            flow.finishWithResult(false, AssistedSelfieErrorCode.ERROR_ON_VALIDATE_TAKEN_SELFIE, null);
            return null;
        }
        try {
            Bitmap bMapScaled = Utilities.scaleBitmap(bitmap, 640, 480);
            // Rotation is applied to the 640x480 image only. The screen-sized image below is
            // scaled from the original input and is not rotated.
            bMapScaled = Utilities.checkRotation(pContext, bMapScaled, true);
            // The height is 60% of the screen height. For a 1080x2340 display the target is
            // 1080x1404.
            Bitmap bMapScaled2 = Utilities.scaleBitmap(bitmap, metrics.widthPixels, (int) (metrics.heightPixels * 0.6));
            Utilities.saveBitmapToInternalStorage(bMapScaled2, pContext, "checkSelfie.jpg", 60);
            // Passing false to copy makes this bitmap immutable, so the flow's copy is kept apart
            // from the one returned first in the list.
            Bitmap bMapRotate = bMapScaled.copy(bMapScaled.getConfig(), false);

            flow.setSelfieBitmap(bMapRotate);
            ArrayList<Bitmap> bitmaps = new ArrayList<>();
            bitmaps.add(bMapScaled);
            bitmaps.add(bMapRotate);
            return bitmaps;
        } catch (AssistedSelfieException e) {
            Log.e("CORE_FLOW_HLP_LOG", pLogTag + LayoutUtilities2.decodeString(""));
            flow.finishWithResult(false, AssistedSelfieErrorCode.ERROR_ON_SAVING_SELFIE, null);
        }

        return null;
    }

    /**
     * Resets progress and checks, then hides the overlay and its animation, in this order.
     */
    public void stopFlow() {
        String pLogTag = logTag + LayoutUtilities2.decodeString("");
        Log.d("CORE_FLOW_HLP_LOG", pLogTag + LayoutUtilities2.decodeString(""));
        flow.setCurrentProgress(8);
        flow.stopAnalysis();
        flow.restartChecks();
        flow.setOverlayVisible(false);
        flow.setAnimationRunning(false);
    }

    public void showNoFaceError() {
        flow.showTitledMessage(CustomString.TITLE_ERROR_NO_FACE_FOUND.getString(), CustomString.SUBTITLE_ERROR_NO_FACE_FOUND.getString());
    }

    /**
     * It acts only on a completed flow. A completed flow must have a check timer, because cancel()
     * is called on it without a null test.
     */
    public void stopCapture() {
        if (flow.isCompleted()) {
            flow.setCheckIndex(-1);
            flow.getCheckTimer().cancel();
            flow.setButtonEnabled(false);
            flow.setTimerPaused(false);
        }
    }

    /**
     * It runs only while the selfie is valid and the timer is running. After cancelling the timer,
     * it restarts verification unless analysis is enabled or the user has turned right, and then
     * clears the message and sets the check index to -1.
     */
    private void resetFlowOnError(String pLogTag) {
        if (flow.isSelfieValid() && flow.isTimerRunning()) {
            if (flow.getCheckTimer() != null) {
                flow.getCheckTimer().cancel();
            }
            if (!flow.isAnalysisEnabled() && !flow.isTurnedRight()) {
                flow.startVerification();
            }
            try {
                flow.showMessage("");
                flow.setCheckIndex(-1);
            } catch (AssistedSelfieException e) {
                Log.e("CORE_FLOW_HLP_LOG", pLogTag + LayoutUtilities2.decodeString("") + e.getMessage());
                e.printStackTrace();

            }
        }
    }

    /**
     * Builds the log tag on the calling thread. The reset itself runs later on the UI thread.
     */
    public void resetFlowOnUiThread() {
        String pLogTag = logTag + LayoutUtilities2.decodeString("");
        flow.runOnUiThread(() -> resetFlowOnError(pLogTag));
    }

    /**
     * It does nothing unless the selfie is valid. Multiple faces set check index -2. A single face
     * clears the message, sets -1, resets the retry count when a timer exists, and aborts the flow
     * if the button was enabled while a face was in frame.
     */
    private void processFaceDetection(boolean multipleFaces, String pLogTag) {
        try {
            if (!flow.isSelfieValid()) {
                return;
            }
            if (multipleFaces) {
                flow.showMessage(CustomString.PHOTO_MULTIPLE_FACES_DETECTED.getString());
                flow.setCheckIndex(-2);
                return;
            }
            flow.showMessage("");
            flow.setCheckIndex(-1);
            if (flow.getCheckTimer() != null) {
                flow.setRetryCount(8);
            }
            if (flow.isButtonEnabled() && flow.hasFaceInFrame()) {
                Log.e("CORE_FLOW_HLP_LOG", pLogTag + LayoutUtilities2.decodeString(""));
                flow.setCameraEnabled(false);
                flow.finishWithResult(false, AssistedSelfieErrorCode.ERROR_FACE_CHANGED_DURING_VERIFICATION_STEP, null);
            }
        } catch (Exception releaseException) {
            Log.e("CORE_FLOW_HLP_LOG", pLogTag + LayoutUtilities2.decodeString("") + releaseException.getMessage());
            releaseException.printStackTrace();
        }
    }

    /**
     * The button is disabled at once on the calling thread, before the posted UI work runs. For
     * that reason, processFaceDetection's button test sees false while the timer is running.
     */
    public void onFaceDetectionResult(boolean multipleFacesDetected) {
        String pLogTag = logTag + LayoutUtilities2.decodeString("");
        if (flow.isTimerRunning()) {
            flow.setButtonEnabled(false);
        }
        flow.runOnUiThread(() -> processFaceDetection(multipleFacesDetected, pLogTag));
    }

    /**
     * Disables the camera while the prompt and animation are set up, then enables it again at the
     * end. Indexes 0 to 5 pick the prompt strings. Any other index leaves both strings empty.
     */
    public void showLivenessStep(int index, int progress) {

        flow.setAnimationRunning(true);
        flow.setPreviewVisible(false);
        flow.setCameraEnabled(false);
        String s = "";
        String message = "";
        switch (index) {
            case 0: {
                s = CustomString.LIVENESS_SUBTITLE_TURN_RIGHT.getString();
                message = CustomString.LIVENESS_TITLE_TURN_RIGHT.getString();
                break;
            }
            case 1:
                s = CustomString.LIVENESS_SUBTITLE_TURN_LEFT.getString();
                message = CustomString.LIVENESS_TITLE_TURN_LEFT.getString();
                break;
            case 2:
                s = CustomString.LIVENESS_SUBTITLE_CLOSE_EYES.getString();
                message = CustomString.LIVENESS_TITLE_CLOSE_EYES.getString();
                break;
            case 3:
                s = CustomString.LIVENESS_SUBTITLE_SMILE.getString();
                message = CustomString.LIVENESS_TITLE_SMILE.getString();
                break;
            case 4:
                s = CustomString.LIVENESS_SUBTITLE_TILT_RIGHT.getString();
                message = CustomString.LIVENESS_TITLE_TILT_RIGHT.getString();
                break;
            case 5:
                s = CustomString.LIVENESS_SUBTITLE_TILT_LEFT.getString();
                message = CustomString.LIVENESS_TITLE_TILT_LEFT.getString();
                break;
            default:

        }
        flow.setCurrentProgress(0);
        flow.showTitledMessageWithDuration(s, message, progress);
        // The animation depends on the AssistedSelfieCheck constant at position index. An index
        // outside that enum's range throws ArrayIndexOutOfBoundsException after the message has
        // already been shown.
        AssistedSelfieCheck check = AssistedSelfieCheck.values()[index];
        switch (check) {
            case TURN_RIGHT_CONTROL:
                this.flow.applyCustomization(CustomAnimation.LIVENESS_TURN_RIGHT, CustomDrawable.LIVENESS_TURN_RIGHT);
                break;
            case TURN_LEFT_CONTROL:
                this.flow.applyCustomization(CustomAnimation.LIVENESS_TURN_LEFT, CustomDrawable.LIVENESS_TURN_LEFT);
                break;
            case CLOSE_EYES_CONTROL:
                this.flow.applyCustomization(CustomAnimation.LIVENESS_BLINK, CustomDrawable.LIVENESS_BLINK);
                break;
            case SMILING_CONTROL:
                this.flow.applyCustomization(CustomAnimation.LIVENESS_SMILE, CustomDrawable.LIVENESS_SMILE);
                break;
            case TILT_RIGHT_CONTROL:
                this.flow.applyCustomization(CustomAnimation.LIVENESS_TILT_RIGHT, CustomDrawable.LIVENESS_TILT_RIGHT);
                break;
            case TILT_LEFT_CONTROL:
                this.flow.applyCustomization(CustomAnimation.LIVENESS_TILT_LEFT, CustomDrawable.LIVENESS_TILT_LEFT);
                break;
            default:
                // For a check without a listed animation, only the overlay alpha is set, and no
                // customization is applied.
                this.flow.setOverlayAlpha(8);

        }
        flow.setCameraEnabled(true);
    }

    public CoreFlowHelper(SelfieScreen sCreen) {
        flow = sCreen;
    }

}
