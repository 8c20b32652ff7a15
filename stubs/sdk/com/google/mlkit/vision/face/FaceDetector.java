// Stand-in for ML Kit face detection's FaceDetector (com.google.mlkit:face-detection, not served).
// The detector is an on-device model fed by the camera: this plain stand-in finds no face in any
// frame (a completed task with an empty list), so the selfie flow runs and reports "no face".
package com.google.mlkit.vision.face;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;
import com.google.mlkit.vision.common.InputImage;

import java.io.Closeable;
import java.util.Collections;
import java.util.List;

public class FaceDetector implements Closeable {
    private final FaceDetectorOptions options;

    FaceDetector(FaceDetectorOptions options) {
        this.options = options;
    }

    public Task<List<Face>> process(InputImage image) {
        return Tasks.forResult(Collections.<Face>emptyList());
    }

    @Override
    public void close() {
    }
}
