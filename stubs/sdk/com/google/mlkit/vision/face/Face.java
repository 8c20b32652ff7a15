// Stand-in for ML Kit face detection's Face (com.google.mlkit:face-detection, not served):
// a detected face with the members the assisted-selfie SDK reads, as the stand-in detector learns them.
package com.google.mlkit.vision.face;

import android.graphics.Rect;

import androidx.annotation.Nullable;

/**
 * Holds a detected face's box, head angles and eye and smile probabilities exactly as passed to
 * the constructor, nulls included, and returns each unchanged.
 */
public class Face {
    private final Rect boundingBox;
    private final float headEulerAngleY;
    private final float headEulerAngleZ;
    private final Float leftEyeOpenProbability;
    private final Float rightEyeOpenProbability;
    private final Float smilingProbability;

    public Face(Rect boundingBox, float headEulerAngleY, float headEulerAngleZ,
                @Nullable Float leftEyeOpenProbability, @Nullable Float rightEyeOpenProbability,
                @Nullable Float smilingProbability) {
        this.boundingBox = boundingBox;
        this.headEulerAngleY = headEulerAngleY;
        this.headEulerAngleZ = headEulerAngleZ;
        this.leftEyeOpenProbability = leftEyeOpenProbability;
        this.rightEyeOpenProbability = rightEyeOpenProbability;
        this.smilingProbability = smilingProbability;
    }

    public Rect getBoundingBox() { return boundingBox; }

    public float getHeadEulerAngleY() { return headEulerAngleY; }

    public float getHeadEulerAngleZ() { return headEulerAngleZ; }

    @Nullable public Float getLeftEyeOpenProbability() { return leftEyeOpenProbability; }

    @Nullable public Float getRightEyeOpenProbability() { return rightEyeOpenProbability; }

    @Nullable public Float getSmilingProbability() { return smilingProbability; }
}
