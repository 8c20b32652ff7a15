// Stand-in for ML Kit face detection's FaceDetectorOptions (com.google.mlkit:face-detection, not
// served): the options the assisted-selfie SDK sets, kept as plain values.
package com.google.mlkit.vision.face;

/**
 * Builder starts with no landmarks, no classification, fast mode, 0.1 minimum face size and
 * tracking off; setters store values unchecked, and build copies them into fields with no getters.
 */
public class FaceDetectorOptions {
    public static final int LANDMARK_MODE_NONE = 1;
    public static final int LANDMARK_MODE_ALL = 2;
    public static final int CLASSIFICATION_MODE_NONE = 1;
    public static final int CLASSIFICATION_MODE_ALL = 2;
    public static final int PERFORMANCE_MODE_FAST = 1;
    public static final int PERFORMANCE_MODE_ACCURATE = 2;

    private final int landmarkMode;
    private final int classificationMode;
    private final int performanceMode;
    private final float minFaceSize;
    private final boolean trackingEnabled;

    private FaceDetectorOptions(Builder b) {
        landmarkMode = b.landmarkMode;
        classificationMode = b.classificationMode;
        performanceMode = b.performanceMode;
        minFaceSize = b.minFaceSize;
        trackingEnabled = b.trackingEnabled;
    }

    public static class Builder {
        private int landmarkMode = LANDMARK_MODE_NONE;
        private int classificationMode = CLASSIFICATION_MODE_NONE;
        private int performanceMode = PERFORMANCE_MODE_FAST;
        private float minFaceSize = 0.1f;
        private boolean trackingEnabled;

        public Builder setLandmarkMode(int mode) { landmarkMode = mode; return this; }

        public Builder setClassificationMode(int mode) { classificationMode = mode; return this; }

        public Builder setPerformanceMode(int mode) { performanceMode = mode; return this; }

        public Builder setMinFaceSize(float size) { minFaceSize = size; return this; }

        public Builder enableTracking() { trackingEnabled = true; return this; }

        public FaceDetectorOptions build() { return new FaceDetectorOptions(this); }
    }
}
