package it.ixritia.assistedSelfieSDK.utilities;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import it.ixritia.assistedSelfieSDK.exception.AssistedSelfieErrorCode;
import it.ixritia.assistedSelfieSDK.exception.AssistedSelfieException;

import java.io.FileInputStream;
import java.io.IOException;

/**
 * Image helpers of the assisted selfie: pictures live in the app's private files.
 */
public class Utilities {

    public static Bitmap loadBitmapFromInternalStorage(Context context, String fileName) throws AssistedSelfieException {
        if (context == null || fileName == null) {
            throw new AssistedSelfieException(AssistedSelfieErrorCode.ERROR_INVALID_INPUT_NULL_OBJECT, "Error on loading image: null input");
        }
        if (fileName.isEmpty()) {
            throw new AssistedSelfieException(AssistedSelfieErrorCode.ERROR_INVALID_INPUT_EMPTY_OBJECT, "Error on loading image: empty file name");
        }
        try (FileInputStream inputStream = context.openFileInput(fileName)) {
            return BitmapFactory.decodeStream(inputStream);
        } catch (IOException e) {
            throw new AssistedSelfieException(AssistedSelfieErrorCode.ERROR_ON_LOADING_SELFIE, "Error on loading image: " + e.getMessage());
        }
    }

    /**
     * The alpha of the dimmed background around the face's oval for the input's transparency
     * level (1..10): the higher the level, the more of the camera shows through.
     */
    public static int getBackgroundTransparency(int level) {
        return Math.round(255 * (10 - level) / 10f);
    }
}
