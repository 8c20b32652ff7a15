/*
 * Measures and logs per-frame analysis time for camera frames and draws each result on a
 * GraphicOverlay. analyzeImage stores the overlay, records a start time in beginFrame and hands
 * the frame to the subclass's processImage. The subclass then calls handleResult or handleError.
 * handleResult updates the timing statistics, clears the overlay, calls drawResult and asks for a
 * redraw. A one-second Timer running FrameRateTask resets the per-window frame counter. After
 * stop, incoming frames are closed without being processed.
 */
package it.ixritia.assistedSelfieSDK.coreCommon;

import android.app.ActivityManager;
import android.content.Context;
import android.os.SystemClock;
import android.util.Log;

import androidx.camera.core.ImageProxy;

import it.ixritia.assistedSelfieSDK.exception.AssistedSelfieException;
import it.ixritia.assistedSelfieSDK.interfaces.ImageAnalyzer;
import it.ixritia.assistedSelfieSDK.utilities.Constants;
import it.ixritia.assistedSelfieSDK.utilities.LayoutUtilities2;
import it.ixritia.assistedSelfieSDK.utilities.Utilities;
import it.ixritia.assistedSelfieSDK.detection.FaceDetectionProcessor;

import java.util.Timer;

public abstract class FrameProcessor<T> implements ImageAnalyzer {

    private static final String CLASS_TAG = Utilities.class.getSimpleName();

    private final Timer timer = new Timer();

    private final ActivityManager activityManager;
    private final CancellableExecutor performanceTracker;

    private GraphicOverlay overlay;

    private boolean released;

    private int frameCount = 0;
    private long frameStartMs;

    private long totalTimeMs = 0L;
    private long maxTimeMs = 0L;
    private long minTimeMs = Long.MAX_VALUE;

    /**
     * Package-private so FrameRateTask can reach them from the timer thread: framesInWindow counts
     * results since the last tick, and framesPerSecond keeps the previous window's count.
     */
    int framesInWindow = 0;
    int framesPerSecond = 0;

    public FrameProcessor(Context context) {
        this.activityManager = (ActivityManager) context.getSystemService(Constants.decode(""));
        this.performanceTracker = new CancellableExecutor(FaceDetectionProcessor.createExecutor());
        // First tick runs immediately, then once every 1000 ms.
        this.timer.scheduleAtFixedRate(new FrameRateTask(this), 0, 1000);
    }

    @Override
    public void analyzeImage(ImageProxy image, GraphicOverlay overlay) throws AssistedSelfieException {
        try {
            // Once released, each frame is closed and dropped so the camera pipeline can keep
            // delivering frames.
            if (this.released) {
                image.close();
                return;
            }

            this.overlay = overlay;

            beginFrame(image, false);

        } catch (Exception e) {
            // Any failure is rethrown carrying only its message.
            throw new AssistedSelfieException(e.getMessage());
        }
    }

    @Override
    public void stop() {
        this.performanceTracker.cancel();
        this.released = true;
        this.frameCount = 0;
        this.totalTimeMs = 0L;
        // Max and min times are not reset, and the cancelled Timer accepts no new tasks.
        this.timer.cancel();
    }

    /**
     * Gestisce un risultato restituito dal processore di frame (T).
     */
    public void handleResult(T results) {
        String prefix = CLASS_TAG + LayoutUtilities2.decodeString("");

        // Needs a prior analyzeImage, which sets frameStartMs and overlay; a start at 1000 ms and
        // a result at 1040 ms gives 40 ms.
        long totalFrameMs = SystemClock.elapsedRealtime() - this.frameStartMs;
        this.frameCount += 1;

        this.framesInWindow += 1;
        this.totalTimeMs += totalFrameMs;
        this.maxTimeMs = Math.max(totalFrameMs, maxTimeMs);
        this.minTimeMs = Math.min(totalFrameMs, minTimeMs);

        // The timer resets framesInWindow every second, so these logs appear at most about once
        // per window.
        if (framesInWindow == 1) {
            Log.d("PROCESSOR_BASE_TAG_LOG", prefix + Constants.decode("") + maxTimeMs);

            Log.d("PROCESSOR_BASE_TAG_LOG", prefix + LayoutUtilities2.decodeString("") + minTimeMs);

            Log.d("PROCESSOR_BASE_TAG_LOG", prefix + Constants.decode("") + frameCount + LayoutUtilities2.decodeString("") + (totalTimeMs / frameCount));

            ActivityManager.MemoryInfo mi = new ActivityManager.MemoryInfo();
            activityManager.getMemoryInfo(mi);
            // 0x100000 is 1,048,576 bytes, so 2,147,483,648 available bytes logs as 2048.
            long availableMegs = mi.availMem / 0x100000L;

            Log.d("PROCESSOR_BASE_TAG_LOG", prefix + Constants.decode("") + availableMegs + LayoutUtilities2.decodeString(""));

        }

        // Clearing first leaves only the current result on screen; postInvalidate can be called
        // off the UI thread.
        overlay.emptyGraphics();
        drawResult(results, overlay);
        overlay.postInvalidate();
    }

    public void handleError(Exception e) {
        String errorMsg = CLASS_TAG + LayoutUtilities2.decodeString("");

        // overlay stays null until a frame has been analyzed.
        GraphicOverlay overlay = this.overlay;
        if (overlay != null) {
            overlay.emptyGraphics();
            this.overlay.postInvalidate();
        }

        String error = Constants.decode("") + e.getLocalizedMessage();
        Log.d("PROCESSOR_BASE_TAG_LOG", errorMsg + error);
        e.printStackTrace();
    }

    private void beginFrame(ImageProxy image, boolean udp) {
        // The timestamp is taken right before processImage, so the duration covers subclass work
        // up to handleResult.
        frameStartMs = SystemClock.elapsedRealtime();
        processImage(image);
    }

    /**
     * Implementations must eventually call handleResult or handleError for each frame.
     */
    protected abstract void processImage(ImageProxy image);
    protected abstract void drawResult(T result, GraphicOverlay overlay);

}
