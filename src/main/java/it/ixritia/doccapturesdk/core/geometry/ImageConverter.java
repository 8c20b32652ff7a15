package it.ixritia.doccapturesdk.core.geometry;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.util.Log;

import java.io.FileOutputStream;
import java.io.IOException;

/**
 * Conversions between bitmaps and the int matrices the edge detection works on.
 * A matrix is indexed [y][x]: rows are image rows, columns are image columns.
 */
public class ImageConverter {
    private static final String TAG = "ImageConverter";

    // Luminance of each pixel, 0..255.
    public static int[][] toGrayMatrix(Bitmap src) {
        int width = src.getWidth();
        int height = src.getHeight();
        int[][] gray = new int[height][width];
        for (int y = 0; y < height; y++) {
            for (int x = 0; x < width; x++) {
                int c = src.getPixel(x, y);
                gray[y][x] = (int) Math.round(0.299 * Color.red(c) + 0.587 * Color.green(c) + 0.114 * Color.blue(c));
            }
        }
        return gray;
    }

    // Gray bitmap from a matrix; values are clamped to 0..255.
    public static Bitmap toBitmap(int[][] matrix) {
        int height = matrix.length;
        int width = matrix[0].length;
        Bitmap bmp = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        for (int y = 0; y < height; y++) {
            for (int x = 0; x < width; x++) {
                int v = Math.max(0, Math.min(255, matrix[y][x]));
                bmp.setPixel(x, y, Color.rgb(v, v, v));
            }
        }
        return bmp;
    }

    // Writes a debug image as PNG to the given path; nothing to write is not an error.
    public static void saveBitmap(Bitmap bmp, String path) {
        if (bmp == null || path == null || path.isEmpty()) {
            return;
        }
        try (FileOutputStream out = new FileOutputStream(path)) {
            bmp.compress(Bitmap.CompressFormat.PNG, 100, out);
        } catch (IOException e) {
            Log.w(TAG, "saveBitmap " + path + ": " + e.getMessage());
        }
    }
}
