/*
 * Contract between selfie-flow logic and the screen that hosts it. Through it, that logic reads
 * and advances the liveness checks (current index, the check at an index, the step state, the
 * per-check timer and remaining time). It also switches the camera, preview, analysis, overlay,
 * button and animation on and off. It ends the flow through finishWithResult with a success flag,
 * an error code and the selfie bitmap. Methods come in get/set or is/set pairs, so whatever an
 * implementation stores through a setter should be what the matching getter later reports.
 */
package it.ixritia.assistedSelfieSDK.interfaces;

import android.graphics.Bitmap;
import android.os.CountDownTimer;

import it.ixritia.assistedSelfieSDK.customization.CustomAnimation;
import it.ixritia.assistedSelfieSDK.customization.CustomDrawable;
import it.ixritia.assistedSelfieSDK.exception.AssistedSelfieErrorCode;
import it.ixritia.assistedSelfieSDK.exception.AssistedSelfieException;
import it.ixritia.assistedSelfieSDK.models.input.AssistedSelfieCheck;
import it.ixritia.assistedSelfieSDK.tracking.model.FaceTrackingState;

public interface SelfieScreen {

    int getCurrentCheckIndex();

    long getRemainingTime();

    /**
     * Declared to throw, so an index that maps to no configured check can be reported as an
     * AssistedSelfieException instead of an unchecked error.
     */
    AssistedSelfieCheck getCheckAt(int currentCheckIndex) throws AssistedSelfieException;

    FaceTrackingState getCurrentStepState();

    void resetChecks();

    Bitmap getSelfieBitmap();

    long getStartTime();

    void onCheckTimeout();

    void setCurrentProgress(int progressPercent);

    void showProgress();

    /**
     * Exposes the Android CountDownTimer itself, so callers can cancel or restart the running
     * check timer directly.
     */
    CountDownTimer getCheckTimer();

    void applyCustomization(CustomAnimation customAnimation, CustomDrawable customDrawable);

    void setTimerPaused(boolean pause);

    void setCameraEnabled(boolean enabled);

    /**
     * The error code lets the caller report a failure reason together with whatever bitmap, if
     * any, was captured.
     */
    void finishWithResult(boolean b, AssistedSelfieErrorCode assistedSelfieErrorCode,
                          Bitmap selfieBitmap);

    void setSelfieBitmap(Bitmap selfieBitmap);

    boolean isFaceAligned();

    void clearOverlay();

    boolean isCameraEnabled();

    boolean isDrawerImageVisible();

    void setOverlayAlpha(int alpha);

    void setOverlayVisible(boolean visible);

    boolean isBackgroundDimmed();

    boolean isSelfieSaved();

    void navigateBack();

    void setButtonEnabled(boolean enabled);

    boolean isButtonEnabled();

    boolean isCheckComplete();

    void restartChecks();

    void setAnimationRunning(boolean running);

    boolean isAnimationRunning();

    void startCamera();

    void setPreviewVisible(boolean b);

    boolean isCameraReady();

    void startVerification();

    void setLandmarkVisible(boolean b);

    /**
     * Same signature as Activity.runOnUiThread, so an Activity that implements this interface
     * satisfies it without extra code.
     */
    void runOnUiThread(Runnable runnable);

    void setCurrentStepState(FaceTrackingState currentStepState);

    void setCheckIndex(int i);

    /**
     * Unlike the titled variants, this one may fail with an AssistedSelfieException, so callers
     * must handle it.
     */
    void showMessage(String s) throws AssistedSelfieException;

    void showTitledMessage(String title, String s);

    void showTitledMessageWithDuration(String title, String validatingCount, int durationMs);

    void setRetryCount(int i);

    int getRetryCount();

    boolean isLowLight();

    void setAnalysisEnabled(boolean enabled);

    void setFrontCamera(boolean frontCamera);

    boolean isUsingFrontCamera();

    boolean isSelfieTakingEnabled();

    boolean isEyesOpen();

    boolean isSelfieCaptureRunning();

    boolean isTurnedRight();

    void stopAnalysis();

    boolean isCheckTimerRunning();

    boolean isAnalysisEnabled();

    boolean isCompleted();
}
