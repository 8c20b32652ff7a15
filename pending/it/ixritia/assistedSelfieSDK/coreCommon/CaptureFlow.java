/*
 * Steers a selfie capture through face positioning and then pose or expression checks, driven by
 * flags on the SelfieScreen session, with prompts and flow control left to a CoreFlowHelper.
 * analyzeFace is the per-frame entry. After attaching the face graphic it does one of four things:
 * it runs positioning while the session timer runs (dispatchFrame, submitFrame, checkFacePosition
 * on the UI thread, plus a one-second FlowTimer), processes the active check when the background
 * is dimmed, starts a check, or turns the camera off and returns true. startStep picks and shows a
 * check and later builds the FaceTrackingState that evaluateStep judges, while checkStepTimeout
 * ends the session on timeout.
 */
package it.ixritia.assistedSelfieSDK.coreCommon;

import android.graphics.Rect;
import android.os.CountDownTimer;
import android.util.Log;

import it.ixritia.assistedSelfieSDK.customization.CustomString;
import it.ixritia.assistedSelfieSDK.tracking.model.FaceTrackingState;
import it.ixritia.assistedSelfieSDK.exception.AssistedSelfieErrorCode;
import it.ixritia.assistedSelfieSDK.exception.AssistedSelfieException;
import it.ixritia.assistedSelfieSDK.interfaces.SelfieScreen;
import it.ixritia.assistedSelfieSDK.utilities.LayoutUtilities2;

public class CaptureFlow {
    private static final String logPrefix;
    /**
     * Recreated by startCountdown on every dispatched frame, and each instance runs 1000 ms with
     * 500 ms ticks.
     */
    private CountDownTimer countdownTimer;
    private long elapsedMillis;
    /**
     * Package-private so FlowTimer can clear the flow flag when its countdown ends.
     */
    CoreFlowHelper helper;
    private SelfieScreen session;
    /**
     * Holds the ordinal of the current check. startStep sets it, and it is copied into each new
     * FaceTrackingState as its tracking id, so the order of those check values must match the ids
     * evaluateStep tests.
     */
    private int stepIndex;

    static {
        logPrefix = CaptureFlow.class.getSimpleName() + LayoutUtilities2.decodeString("");
    }

    /**
     * Posted by submitFrame through the session's runOnUiThread, it updates prompts, the capture
     * button and the analysis flag from the face's pose and position. Any Exception is logged with
     * its message and swallowed, so a bad frame does not escape the posted task.
     */
    private void checkFacePosition(String prefix, float angleY, FaceBoundsGraphic faceBoundsGraphic, int width, int height) {
        int faceStatus;
        try {
            Log.d("CORE_FLOW_H_LOG", prefix + LayoutUtilities2.decodeString(""));

            if (this.session.isAnalysisEnabled()) {
                this.session.startCamera();
            }
            // Yaw from -20 to 20 inclusive counts as facing forward: -20 passes, while -20.5 or 25
            // fall to the not-aligned branch at the end.
            if (!(angleY < -20.0f || angleY > 20.0f)) {
                Log.d("CORE_FLOW_H_LOG", prefix + LayoutUtilities2.decodeString(""));

                if (faceBoundsGraphic.getBounds() == null) {
                    Log.e("CORE_FLOW_H_LOG", prefix + LayoutUtilities2.decodeString(""));

                    this.session.setAnalysisEnabled(false);
                    return;
                }
                if (this.helper.isFaceInsideOval(faceBoundsGraphic)) {
                    Log.d("CORE_FLOW_H_LOG", prefix + LayoutUtilities2.decodeString(""));

                    // The face's width and height go in with the fixed 320 and 192. Status 1 and 2
                    // stop capture with the too-far or too-close prompt, 3 clears the overlay and
                    // enables the button, and any other value changes nothing.
                    faceStatus = this.helper.evaluateFaceStatus(width, height, 320, 192);
                    if (faceStatus == 1) {
                        Log.d("CORE_FLOW_H_LOG", LayoutUtilities2.decodeString(""));

                        this.helper.stopCapture();
                        this.session.showMessage(CustomString.PHOTO_TOO_FAR.getString());
                    } else if (faceStatus == 2) {
                        Log.d("CORE_FLOW_H_LOG", LayoutUtilities2.decodeString(""));

                        this.helper.stopCapture();
                        this.session.showMessage(CustomString.PHOTO_TOO_CLOSE.getString());
                    } else if (faceStatus == 3) {
                        Log.d("CORE_FLOW_H_LOG", LayoutUtilities2.decodeString(""));

                        this.session.clearOverlay();
                        this.session.setButtonEnabled(true);
                    }
                    Log.e("CORE_FLOW_H_LOG", prefix + LayoutUtilities2.decodeString(""));
                    return;
                }
                Log.d("CORE_FLOW_H_LOG", prefix + LayoutUtilities2.decodeString(""));

                this.helper.stopCapture();
                this.session.showMessage(CustomString.PHOTO_FACE_OUTSIDE_OVAL.getString());
                this.session.setAnalysisEnabled(false);
                return;
            }
            StringBuilder sb = new StringBuilder();
            Log.d("CORE_FLOW_H_LOG",
                    sb.insert(0, prefix).append(LayoutUtilities2.decodeString("")).toString());

            // While the session reports completion, turning away also resets the check index to
            // -1, cancels the check timer and disables the button.
            if (this.session.isCompleted()) {
                this.session.setCheckIndex(-1);
                this.session.getCheckTimer().cancel();
                this.session.setButtonEnabled(false);
            }
            this.session.showMessage(CustomString.PHOTO_NOT_ALIGNED.getString());
            this.session.setAnalysisEnabled(false);
        } catch (Exception e) {
            StringBuilder sb = new StringBuilder();
            Log.e("CORE_FLOW_H_LOG", sb.insert(0, prefix).append(LayoutUtilities2.decodeString(""))
                    .append(e.getMessage()).toString());
            e.printStackTrace();
        }
    }

    /**
     * Sets the state's stable flag from the one value its tracking id selects: 0 needs yaw below
     * -30, 1 yaw above 30, 2 both eye values at most 0.4, 3 smile at least 0.7, 4 angleZ at least
     * 22 and 5 angleZ at most -22. So a yaw of exactly -30 fails id 0. Other ids leave the flag
     * unchanged, and a null state returns before any test.
     */
    public void evaluateStep(FaceTrackingState state, float angleY, float angleZ, float leftEyeOpen, float rightEyeOpen, float smile) {
        String logPrefix = CaptureFlow.logPrefix + LayoutUtilities2.decodeString("");
        this.session.setAnalysisEnabled(true);
        if (state == null) {
            return;
        }
        StringBuilder sb;
        Log.d("CORE_FLOW_H_LOG", logPrefix + LayoutUtilities2.decodeString("") + state.getTrackingId());
        int trackingId = state.getTrackingId();
        if (trackingId != 0) {
            if (trackingId != 1) {
                if (trackingId != 2) {
                    if (trackingId != 3) {
                        if (trackingId != 4) {
                            if (trackingId == 5) {
                                Log.d("CORE_FLOW_H_LOG", logPrefix + LayoutUtilities2.decodeString("") + angleZ);

                                if (angleZ <= -22.0f) {
                                    Log.d("CORE_FLOW_H_LOG", logPrefix + LayoutUtilities2.decodeString(""));

                                    state.setStable(true);
                                } else {
                                    Log.d("CORE_FLOW_H_LOG", logPrefix + LayoutUtilities2.decodeString(""));

                                    state.setStable(false);
                                }
                            }
                        } else {
                            Log.d("CORE_FLOW_H_LOG", logPrefix + LayoutUtilities2.decodeString("") + angleZ);
                            if (angleZ >= 22.0f) {
                                Log.d("CORE_FLOW_H_LOG", logPrefix + LayoutUtilities2.decodeString(""));
                                state.setStable(true);
                            } else {
                                Log.d("CORE_FLOW_H_LOG", logPrefix + LayoutUtilities2.decodeString(""));
                                state.setStable(false);
                            }
                        }
                    } else {
                        Log.d("CORE_FLOW_H_LOG", logPrefix + LayoutUtilities2.decodeString("") + smile);
                        if (smile == -1.0f) {
                            Log.d("CORE_FLOW_H_LOG", logPrefix + LayoutUtilities2.decodeString(""));
                            state.setStable(false);
                        } else if (smile < 0.7f) {
                            Log.d("CORE_FLOW_H_LOG", logPrefix + LayoutUtilities2.decodeString(""));
                            state.setStable(false);
                        } else {
                            Log.d("CORE_FLOW_H_LOG", logPrefix + LayoutUtilities2.decodeString(""));
                            state.setStable(true);
                        }
                    }
                } else {
                    Log.d("CORE_FLOW_H_LOG", logPrefix + LayoutUtilities2.decodeString("") + leftEyeOpen);

                    Log.d("CORE_FLOW_H_LOG", logPrefix + LayoutUtilities2.decodeString("") + rightEyeOpen);

                    // -1 needs its own test because it would otherwise pass the at-most-0.4 check.
                    // Left 0.2 with right 0.3 is stable, while left 0.2 with right 0.5 is not.
                    if (leftEyeOpen == -1.0f) {
                        Log.d("CORE_FLOW_H_LOG", logPrefix + LayoutUtilities2.decodeString(""));
                        state.setStable(false);
                    } else if (leftEyeOpen > 0.4f) {
                        Log.d("CORE_FLOW_H_LOG", logPrefix + LayoutUtilities2.decodeString(""));
                        state.setStable(false);
                    } else if (rightEyeOpen == -1.0f) {
                        Log.d("CORE_FLOW_H_LOG", logPrefix + LayoutUtilities2.decodeString(""));
                        state.setStable(false);
                    } else if (rightEyeOpen > 0.4f) {
                        Log.d("CORE_FLOW_H_LOG", logPrefix + LayoutUtilities2.decodeString(""));
                        state.setStable(false);
                    } else {
                        Log.d("CORE_FLOW_H_LOG", logPrefix + LayoutUtilities2.decodeString(""));
                        state.setStable(true);
                    }
                }
            } else {
                Log.d("CORE_FLOW_H_LOG", logPrefix + LayoutUtilities2.decodeString("") + angleY);
                if (angleY > 30.0f) {
                    Log.d("CORE_FLOW_H_LOG", logPrefix + LayoutUtilities2.decodeString(""));
                    state.setStable(true);
                } else {
                    Log.d("CORE_FLOW_H_LOG", logPrefix + LayoutUtilities2.decodeString(""));
                    state.setStable(false);
                }
            }
        } else {
            Log.d("CORE_FLOW_H_LOG", logPrefix + LayoutUtilities2.decodeString("") + angleY);

            if (angleY < -30.0f) {
                Log.d("CORE_FLOW_H_LOG", logPrefix + LayoutUtilities2.decodeString(""));

                state.setStable(true);
            } else {
                Log.d("CORE_FLOW_H_LOG", logPrefix + LayoutUtilities2.decodeString(""));

                state.setStable(false);
            }
        }
        sb = new StringBuilder();
        Log.d("CORE_FLOW_H_LOG", sb.insert(0, logPrefix).append(LayoutUtilities2.decodeString("")).toString());
        this.session.setAnalysisEnabled(false);
    }

    /**
     * Runs in two phases per check. Before the session marks the step started, it looks up the
     * check at the current retry count, keeps its ordinal, has the helper show that step and start
     * the flow, and evaluates nothing on that frame. A failed lookup finishes the session with the
     * exception's error code. After that, frames wait until the step is ready; then a fresh
     * unstable FaceTrackingState stamped with the current time becomes the session's current step
     * and is evaluated at once.
     */
    private void startStep(float angleY, float angleZ, float leftEyeOpen, float rightEyeOpen, float smile) {
        String prefix = logPrefix + LayoutUtilities2.decodeString("");
        if (!this.session.isStepStarted()) {
            try {
                this.stepIndex = this.session.getCheckAt(this.session.getRetryCount()).ordinal();
            } catch (AssistedSelfieException e) {
                StringBuilder sb;
                sb = new StringBuilder();
                Log.e("CORE_FLOW_H_LOG", sb.insert(0, prefix).append(e.getMessage()).toString());
                this.session.finishWithResult(false, e.getErrorCode(), null);
            }
            this.helper.showLivenessStep(this.stepIndex, this.session.getRetryCount());
            this.helper.startFlow();
            return;
        }
        if (!this.session.isStepReady()) {
            return;
        }
        this.session.setOverlayVisible(true);
        FaceTrackingState faceTrackingState = new FaceTrackingState();
        faceTrackingState.setTrackingId(this.stepIndex);
        faceTrackingState.setTimestamp(System.currentTimeMillis());
        faceTrackingState.setStable(false);
        this.session.setCurrentStepState(faceTrackingState);
        evaluateStep(faceTrackingState, angleY, angleZ, leftEyeOpen, rightEyeOpen, smile);
    }

    /**
     * Skipped once the selfie is saved or the check is complete. Otherwise the frame is checked,
     * landmarks are shown and a new countdown is started on the UI thread.
     */
    public void dispatchFrame(final int width, final int height, final float angleY, final FaceBoundsGraphic faceBoundsGraphic) {
        String prefix = logPrefix + LayoutUtilities2.decodeString("");
        if (this.session.isSelfieSaved()) {
            return;
        }
        if (this.session.isCheckComplete()) {
            return;
        }
        submitFrame(width, height, angleY, faceBoundsGraphic);
        this.session.setLandmarkVisible(true);
        this.session.runOnUiThread(() -> CaptureFlow.this.startCountdown(prefix));
    }

    /**
     * Sets the analysis flag around posting checkFacePosition, and the lambda captures this
     * frame's size, yaw and graphic for when the task runs.
     */
    public void submitFrame(int width, int height, float angleY, FaceBoundsGraphic faceBoundsGraphic) {
        String prefix = logPrefix + LayoutUtilities2.decodeString("");
        this.session.setAnalysisEnabled(true);
        this.session.runOnUiThread(() -> CaptureFlow.this.checkFacePosition(prefix, angleY, faceBoundsGraphic, width, height));
        this.session.setAnalysisEnabled(false);
    }

    /**
     * The graphic is added to the overlay and given the face rectangle before any check, so it is
     * attached even for an invalid selfie. True comes only from the last branch, after the camera
     * is disabled, when the retry count is not below the current check index; every other path
     * returns false.
     */
    public boolean analyzeFace(FaceBoundsGraphic faceBoundsGraphic, GraphicOverlay graphicOverlay, Rect rect, float angleY, float angleZ, float leftEyeOpen, float rightEyeOpen, float smile) {
        String prefix = logPrefix + LayoutUtilities2.decodeString("");
        graphicOverlay.addGraphic(faceBoundsGraphic);
        faceBoundsGraphic.setFaceRect(rect);
        if (!this.session.isSelfieValid()) {
            return false;
        }
        if (this.session.isTimerRunning()) {
            int width = rect.width();
            int height = rect.height();
            dispatchFrame(width, height, angleY, faceBoundsGraphic);
            return false;
        }
        // Stores 8 as the retry count before it is read back for the comparison below and by
        // startStep.
        this.session.setRetryCount(8);
        if (this.session.isBackgroundDimmed()) {
            processStep(angleY, angleZ, leftEyeOpen, rightEyeOpen, smile);
            return false;
        } else if (this.session.getRetryCount() < this.session.getCurrentCheckIndex()) {
            startStep(angleY, angleZ, leftEyeOpen, rightEyeOpen, smile);
            return false;
        } else {
            this.session.setCameraEnabled(false);
            return true;
        }
    }

    /**
     * Elapsed time is now minus the session's getRemainingTime value, and the session fails with
     * the step-timeout error once that reaches getStartTime. For example, 25,000 minus 10,000
     * gives 15,000, which times out against 15,000 because the test is inclusive. Otherwise the
     * current step state is evaluated with this frame's values.
     */
    public void checkStepTimeout(float angleY, float angleZ, float leftEyeOpen, float rightEyeOpen, float smile) {
        String prefix = logPrefix + LayoutUtilities2.decodeString("");
        this.elapsedMillis = System.currentTimeMillis() - this.session.getRemainingTime();
        if (this.elapsedMillis >= this.session.getStartTime()) {
            this.session.setCameraEnabled(false);
            this.session.finishWithResult(false, AssistedSelfieErrorCode.ERROR_TIME_OUT_FOR_VERIFICATION_STEP,
                    null);
            return;
        }
        evaluateStep(this.session.getCurrentStepState(), angleY, angleZ, leftEyeOpen, rightEyeOpen, smile);
    }

    /**
     * Handles frames while a check is active. Nothing happens after the selfie is saved, the
     * helper's flow is stopped once the face is aligned, and otherwise the timeout is checked
     * before the step is evaluated.
     */
    public void processStep(float angleY, float angleZ, float leftEyeOpen, float rightEyeOpen, float smile) {
        String prefix = logPrefix + LayoutUtilities2.decodeString("");
        if (this.session.isSelfieSaved()) {
            Log.d("CORE_FLOW_H_LOG",
                    prefix + LayoutUtilities2.decodeString(""));
        } else if (this.session.isFaceAligned()) {
            Log.d("CORE_FLOW_H_LOG",
                    prefix + LayoutUtilities2.decodeString(""));
            this.helper.stopFlow();
        } else {
            Log.d("CORE_FLOW_H_LOG",
                    prefix + LayoutUtilities2.decodeString(""));
            checkStepTimeout(angleY, angleZ, leftEyeOpen, rightEyeOpen, smile);
        }
    }

    private void startCountdown(String prefix) {
        this.countdownTimer = new FlowTimer(this, 1000, 500, prefix);
        this.countdownTimer.start();
    }

    public CaptureFlow(SelfieScreen selfieScreen) {
        this.session = selfieScreen;
        this.helper = new CoreFlowHelper(selfieScreen);
    }

    public void release() {
        this.session.showProgress();
    }

    public CoreFlowHelper getCaptureHelper() {
        return this.helper;
    }

    public boolean isReady() {
        return this.session.isSelfieCaptureRunning();
    }
}
