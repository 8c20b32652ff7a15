/*
 * Rotates, and optionally mirrors, a bitmap by building an android Matrix and letting
 * Bitmap.createBitmap draw a filtered, transformed copy. Both methods log and return null for a
 * null source, and they recycle the source when a new bitmap comes back, so callers must not use
 * the passed bitmap afterwards.
 */
package it.ixritia.assistedSelfieSDK.coreCommon;

import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.util.Log;

import it.ixritia.assistedSelfieSDK.utilities.Constants;
import it.ixritia.assistedSelfieSDK.utilities.LayoutUtilities2;

public class BitmapUtils {
    private static final String tag = "BitmapUtils";

    /**
     * Ruota la bitmap dell'angolo indicato.
     */
    public static Bitmap rotate(Bitmap source, int degrees) {
        StringBuilder sb;
        String prefix = "BitmapUtils" + Constants.decodeString("");
        if (source == null) {
            sb = new StringBuilder();
            Log.e("BitmapUtils", sb.insert(0, prefix).append(LayoutUtilities2.decodeString("")).toString());
            return null;
        }

        Matrix m = new Matrix();
        m.postRotate(degrees);

        // The result is sized to the transformed bounds, so a 90 degree turn makes a 640x480
        // source into a 480x640 bitmap.
        Bitmap rotated = Bitmap.createBitmap(source, 0, 0, source.getWidth(), source.getHeight(), m, true);
        // createBitmap can return the source itself when no transform is needed, and recycling it
        // then would hand back a recycled bitmap.
        if (rotated != source) source.recycle();
        return rotated;
    }

    /**
     * Ruota e (facoltativo) ribalta la bitmap.
     * @param degrees gradi di rotazione
     * @param flipH   ribalto orizzontalmente
     * @param flipV   ribalto verticalmente
     */
    private static Bitmap rotateAndFlip(Bitmap source, int degrees, boolean flipH, boolean flipV) {
        StringBuilder sb;
        String prefix = "BitmapUtils" + Constants.decodeString("");
        if (source == null) {
            sb = new StringBuilder();
            Log.e("BitmapUtils", sb.insert(0, prefix).append(LayoutUtilities2.decodeString("")).toString());
            return null;
        }

        Matrix m = new Matrix();
        m.postRotate(degrees);
        // scala -1 per flip orizzontale / verticale
        m.postScale(flipH ? -1f : 1f, flipV ? -1f : 1f);

        Bitmap rotated = Bitmap.createBitmap(source, 0, 0, source.getWidth(), source.getHeight(), m, true);
        if (rotated != source) source.recycle();
        return rotated;
    }
}
