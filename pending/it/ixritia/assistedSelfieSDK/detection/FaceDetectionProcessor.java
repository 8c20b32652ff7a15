package it.ixritia.assistedSelfieSDK.detection;

import android.content.Context;
import android.graphics.Bitmap;
import android.media.Image;
import android.util.DisplayMetrics;
import android.util.Log;

import androidx.camera.core.ImageProxy;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.TaskExecutors;
import com.google.mlkit.vision.common.InputImage;
import com.google.mlkit.vision.face.Face;
import com.google.mlkit.vision.face.FaceDetection;
import com.google.mlkit.vision.face.FaceDetector;
import com.google.mlkit.vision.face.FaceDetectorOptions;

import it.ixritia.assistedSelfieSDK.coreCommon.CancellableExecutor;
import it.ixritia.assistedSelfieSDK.coreCommon.CaptureFlow;
import it.ixritia.assistedSelfieSDK.coreCommon.FaceBoundsGraphic;
import it.ixritia.assistedSelfieSDK.coreCommon.FrameProcessor;
import it.ixritia.assistedSelfieSDK.coreCommon.GraphicOverlay;
import it.ixritia.assistedSelfieSDK.utilities.Constants;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Executor;

/**
 * This class allows to create a FaceDetectionProcessor.
 */
public class FaceDetectionProcessor extends FrameProcessor<List<Face>> {
    private static final String LOG_TAG = "GMS - FDProcessor";
    private final CaptureFlow callback;
    private FaceDetector detector;
    private FaceDetectorOptions detectorOptions;

    private DisplayMetrics displayMetrics;
    private Context context;
    private GraphicOverlay overlay2;
    private FaceBoundsGraphic graphic;

    private boolean faceDetected;
    private int lastFaceCount;
    private boolean forwardingLastResults;

    /**
     * Constructor for this class. It will facilitate a face detector, bounding box graphics and size ratios.
     * @param graphicOverlay        a graphic overlay for a camera preview
     * @param boxSizeWidthFactor    width factor of the bounding box
     * @param boxSizeHeightFactor   height factor of the bounding box
     */
    public FaceDetectionProcessor(GraphicOverlay graphicOverlay, Context context, double boxSizeWidthFactor, double boxSizeHeightFactor, CaptureFlow callback, DisplayMetrics displayMetrics) {
        super(context);
        this.context = context;
        this.lastFaceCount = -1;
        this.faceDetected = false;

        this.overlay2 = graphicOverlay;
        this.graphic = new FaceBoundsGraphic(graphicOverlay, boxSizeWidthFactor, boxSizeHeightFactor);
        this.displayMetrics = displayMetrics;
        this.initDetector();

        this.callback = callback;
    }

    /**
     * This function allows to create and set the options for the new detector object.
     * It will facilitate the detector object too.
     */
    private void initDetector() {
        this.detectorOptions = new FaceDetectorOptions.Builder()
                .setLandmarkMode(FaceDetectorOptions.LANDMARK_MODE_ALL)
                .setClassificationMode(FaceDetectorOptions.CLASSIFICATION_MODE_ALL)
                .setPerformanceMode(FaceDetectorOptions.PERFORMANCE_MODE_FAST)
                .setMinFaceSize(0.50f)
                .enableTracking()
                .build();

        this.detector = FaceDetection.getClient(this.detectorOptions);
    }

    /**
     * This function allows to detect a face from the camera streaming.
     *
     * @param imageProxy imageProxy needed to run the model
     */
    @Override
    public void processImage(ImageProxy imageProxy) {
        String methodName = LOG_TAG + Constants.decode("");

        if (imageProxy == null) {
            Log.e(LOG_TAG, methodName + Constants.decode(""));
            return;
        }

        Image frame = imageProxy.getImage();

        if (frame == null) {
            Log.e(LOG_TAG, methodName + Constants.decode(""));
            return;
        }

        InputImage imageProcessed = InputImage.fromMediaImage(frame, imageProxy.getImageInfo().getRotationDegrees());

        detector.process(imageProcessed)
                .addOnCompleteListener(task -> closeProxy(imageProxy, task))
                .addOnSuccessListener(this::forwardResults)
                .addOnFailureListener(this::onError);
    }

    /**
     * This function allows to stop detection and close the detector.
     */
    @Override
    public void stop() {
        String methodName = LOG_TAG + Constants.decode("");

        super.stop();
        try {
            this.detector.close();
        } catch (Exception e) {
            Log.e(LOG_TAG, methodName + Constants.decode("") + e.getMessage());
            e.printStackTrace();
        }
    }

    /**
     * This callback handles the faces detected in a camera frame.
     *
     * @param results faces detected (if any)
     */
    @Override
    protected void drawResult(List<Face> results, GraphicOverlay graphicOverlay) {
        String methodName = LOG_TAG + Constants.decode("");

        if (graphicOverlay == null) {
            Log.d(LOG_TAG, methodName + Constants.decode(""));
            return;
        }

        this.overlay2 = graphicOverlay;
        this.overlay2.emptyGraphics();

        if (results == null) {
            Log.e(LOG_TAG, methodName + Constants.decode(""));
            return;
        }

        if (lastFaceCount == -1) {
            lastFaceCount = results.size();
        }

        if (results.isEmpty()) {
            overlay2.removeGraphic(graphic);
            this.faceDetected = false;
            this.lastFaceCount = 0;
            this.callback.getCaptureHelper().onNoFaceDetected();
            return;
        }

        if (results.size() > 1) {
            this.faceDetected = true;
            this.lastFaceCount = results.size();
            Log.e(LOG_TAG, methodName + Constants.decode(""));
            this.callback.getCaptureHelper().onFaceCountChanged(true);
            return;
        }

        if (!faceDetected || (lastFaceCount != results.size())) {
            this.faceDetected = true;
            this.lastFaceCount = results.size();
            Log.d(LOG_TAG, methodName + Constants.decode(""));
            this.callback.getCaptureHelper().onFaceCountChanged(false);
        }

        Face face = results.get(0);

        if (face == null) {
            Log.e(LOG_TAG, methodName + Constants.decode(""));
            return;
        }

        if (this.callback.isReady()) {
            if (!this.forwardingLastResults) {
                this.forwardingLastResults = true;
                try {
                    this.forwardResults(this.callback.getCaptureHelper().getLastResults());
                } finally {
                    this.forwardingLastResults = false;
                }
            }
            return;
        }

        boolean successAnim = this.callback.analyzeFace(graphic, this.overlay2, face.getBoundingBox(),
                face.getHeadEulerAngleY(), face.getHeadEulerAngleZ(),
                face.getLeftEyeOpenProbability(), face.getRightEyeOpenProbability(),
                face.getSmilingProbability());

        if (successAnim) {
            Log.d(LOG_TAG, methodName + Constants.decode(""));
            this.callback.getCaptureHelper().onFaceAccepted();
        }
    }

    /**
     * This function allows to release the MLKit face detector object.
     */
    private void releaseDetector() {
        String methodName = LOG_TAG + Constants.decode("");

        if (this.detector != null) {
            try {
                this.detector.close();
            } catch (Exception e) {
                Log.e(LOG_TAG, methodName + Constants.decode("") + e.getMessage());
                e.printStackTrace();
            }
        }
    }

    /**
     * This function allows to forward all errors to the super class frame processor allowing them
     * to be handled with a callback.
     *
     * @param e exception detected (if any)
     */
    private void onError(Exception e) {
        super.handleError(e);
    }


    /**
     * This function creates a cancellable executor running on the main thread.
     *
     * @return A cancellable executor
     */
    public static Executor createExecutor() {
        Constants.decode("");
        return new CancellableExecutor(TaskExecutors.MAIN_THREAD);
    }


    /**
     * This callback allows to handle a detected face from given bitmap.
     *
     * @param frame     A bitmap to process
     */
    public void processBitmap(Bitmap frame) {
        String methodName = LOG_TAG + Constants.decode("");

        ArrayList bitmapsList = this.callback.getCaptureHelper().prepareBitmaps(frame, this.displayMetrics, this.context);

        Bitmap faceBitmap = (Bitmap) bitmapsList.get(0);

        InputImage input = InputImage.fromBitmap(faceBitmap, 0);

        this.detector.process(input)
                .addOnSuccessListener(results -> handleDetectionResult(methodName, bitmapsList, results))
                .addOnFailureListener(e -> handleFailure(methodName, e));
    }

    /**
     * This function allows to manage the desired information once detected the result face from given bitmap.
     *
     * @param methodName Log function name
     * @param bitmapsList     Image bitmaps
     * @param results   Detector result
     */
    private void handleDetectionResult(String methodName, ArrayList bitmapsList, List results) {
        if (results == null || results.isEmpty()) {
            handleError(methodName);
        } else if (results.size() != 1) {
            handleMultipleFaces(methodName, results);
        } else {
            Face face = (Face) results.get(0);

            if (face == null) {
                handleError(methodName);
            } else {
                Log.d(LOG_TAG, methodName + Constants.decode(""));
                this.callback.getCaptureHelper().onFaceCaptured((Bitmap) bitmapsList.get(1), face.getHeadEulerAngleY(),
                        face.getLeftEyeOpenProbability(), face.getRightEyeOpenProbability(),
                        face.getSmilingProbability());
            }
        }
    }

    /**
     * This function allows to manage a detection failure from given bitmap face.
     *
     * @param methodName A method name reference for proper log error purposes
     * @param e     Exception raised by the detector
     */
    private void handleFailure(String methodName, Exception e) {
        if (!this.callback.isReady()) {
            releaseDetector();
        }

        Log.e(LOG_TAG, methodName + Constants.decode("") + e.getMessage());

        this.callback.release();
    }

    /**
     * This function allows to manage a face detection error when no face was found in the given image.
     *
     * @param methodName A method name reference for proper log error purposes
     */
    private void handleError(String methodName) {
        Log.e(LOG_TAG, methodName + Constants.decode(""));

        releaseDetector();
        this.callback.getCaptureHelper().onFaceNotFound();
    }

    /**
     * This function allows to manage when the detector finds more than one face in the given image.
     *
     * @param methodName A method name reference for proper log error purposes
     */
    private void handleMultipleFaces(String methodName, List results) {
        releaseDetector();

        Log.e(LOG_TAG, methodName + Constants.decode("") + results.size());
        this.callback.getCaptureHelper().onMultipleFacesFound();
    }

    /**
     * This function allows to forward the detection result to the super class.
     *
     * @param result A list containing the detection result
     */
    private void forwardResults(List<Face> result) {
        super.handleResult(result);
    }

    /**
     * This function allows to close the image proxy every time the detector has finished its process,
     * either if it succeeded or failed.
     *
     * @param imageProxy      Current imageProxy.
     * @param readyListenable The completed detection task.
     */
    private static void closeProxy(ImageProxy imageProxy, Task<List<Face>> readyListenable) {
        imageProxy.close();
    }
}
