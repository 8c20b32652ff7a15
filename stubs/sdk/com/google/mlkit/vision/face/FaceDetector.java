// Stand-in for ML Kit face detection's FaceDetector (com.google.mlkit:face-detection, not served).
// The detector is an on-device model fed by the camera; this stand-in has no model: it knows the faces of
// a picture only when it is told them (learn, as a test hands the camera its picture), and fails on any
// other picture, as a detector without its model does.
package com.google.mlkit.vision.face;

import android.graphics.Bitmap;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;
import com.google.mlkit.common.MlKitException;
import com.google.mlkit.vision.common.InputImage;

import java.io.Closeable;
import java.util.ArrayList;
import java.util.List;

public class FaceDetector implements Closeable {
    private static final List<Bitmap> pictures = new ArrayList<>();
    private static final List<List<Face>> facesOfPictures = new ArrayList<>();

    private final FaceDetectorOptions options;

    FaceDetector(FaceDetectorOptions options) {
        this.options = options;
    }

    /** The faces that [picture] holds. */
    public static synchronized void learn(Bitmap picture, List<Face> faces) {
        pictures.add(picture);
        facesOfPictures.add(faces);
    }

    public Task<List<Face>> process(InputImage image) {
        Bitmap picture = image.getBitmapInternal();
        synchronized (FaceDetector.class) {
            for (int i = pictures.size() - 1; i >= 0; i--) {
                if (picture != null && pictures.get(i).sameAs(picture)) {
                    return Tasks.forResult(new ArrayList<>(facesOfPictures.get(i)));
                }
            }
        }
        return Tasks.forException(new MlKitException("No face detection model for this picture", MlKitException.UNAVAILABLE));
    }

    @Override
    public void close() {
    }
}
