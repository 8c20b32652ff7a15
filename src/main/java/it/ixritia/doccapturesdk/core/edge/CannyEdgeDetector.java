/*
 * Turns a bitmap into an edge map of 0 and 255 values through the Canny steps: grayscale, Gaussian
 * blur, Sobel gradients, magnitude and direction, non-maxima suppression and hysteresis. All
 * intermediate arrays and statistics live in static fields shared by every call, so the private
 * steps must run in the order detectEdges uses, each reading what the previous one filled.
 * Thresholds come from the image itself: the mean gradient magnitude plus highFactor standard
 * deviations.
 */
package it.ixritia.doccapturesdk.core.edge;

import android.graphics.Bitmap;

import it.ixritia.doccapturesdk.core.geometry.ImageConverter;

public class CannyEdgeDetector {
    public static final int DEFAULT_FACTOR = 1;
    public static final double DEFAULT_LOW_RATIO = 0.2;
    private static final int KERNEL_RADIUS = 7;
    private static final double SIGMA = 1.5;

    /**
     * Each array has the Sobel output's dimensions and is replaced on every detectEdges call.
     */
    private static double[][] magnitude;
    private static int[][] gradientX;
    private static int[][] gradientY;
    private static int[][] directions;

    /**
     * Rounded mean and truncated standard deviation of magnitude, taken before non-maxima
     * suppression.
     */
    private static int magnitudeStdDev;
    private static int magnitudeMean;

    private static int highFactor;
    private static double highThreshold;
    private static double lowRatio;
    private static double lowThreshold;

    // helper functions

    private static void computeDirections() {
        int fx = gradientX.length;
        int fy = gradientX[0].length;
        directions = new int[fx][fy];

        for (int i = 0; i < fx; i++) {
            for (int j = 0; j < fy; j++) {
                // figure out the direction of the gradient
                double angle = Math.atan2(gradientY[i][j], gradientX[i][j]) * (180.0 / Math.PI);
                // atan2 yields -180 to 180 degrees; shifting negatives into 0 to 360 lets each bin
                // cover a direction and its opposite.
                if (angle < 0) {
                    angle += 360.0;
                }

                // Determine the angle of the local edge
                if ((angle <= 22.5)
                        || ((angle >= 157.5) && (angle <= 202.5))
                        || (angle >= 337.5)) {
                    // Exactly 22.5 matches this first branch, so shared boundaries go to the
                    // earlier bin. Example: gx=1, gy=1 gives 45; gx=0, gy=-3 gives -90, shifted to
                    // 270, so 90.
                    directions[i][j] = 0;
                } else if (((angle >= 22.5) && (angle <= 67.5))
                        || ((angle >= 202.5) && (angle <= 247.5))) {
                    directions[i][j] = 45;
                } else if (((angle >= 67.5) && (angle <= 112.5))
                        || ((angle >= 247.5) && (angle <= 292.5))) {
                    directions[i][j] = 90;
                } else {
                    directions[i][j] = 135;
                }
            }
        }
    }

    /**
     * Skips the outer ring so every pixel has all 8 neighbours; result[i-1][j-1] holds pixel (i,
     * j), making the result two smaller than magnitude in each dimension.
     */
    private static int[][] hysteresisThreshold() {
        int fx = magnitude.length - 1;
        int fy = magnitude[0].length - 1;
        int[][] result = new int[fx - 1][fy - 1];
        // Example: mean 20, stdDev 30, factor 1 give high 50; with lowRatio 0.2, low is 10.
        highThreshold = magnitudeMean + highFactor * magnitudeStdDev;
        lowThreshold = lowRatio * highThreshold;

        for (int i = 1; i < fx; i++) {
            for (int j = 1; j < fy; j++) {
                if (magnitude[i][j] >= highThreshold) {
                    result[i - 1][j - 1] = 255;
                } else if (magnitude[i][j] < lowThreshold) {
                    result[i - 1][j - 1] = 0;
                } else {
                    // A middle-range pixel is kept only when one of its 8 direct neighbours
                    // reaches the high threshold; this is a single pass, so a chain of middle
                    // pixels is not followed.
                    boolean near_canny = false;
                    for (int k = -1; k < 2; k++) {
                        for (int t = -1; t < 2; t++) {
                            if (magnitude[i + k][j + t] >= highThreshold) {
                                near_canny = true;
                            }
                        }
                    }
                    result[i - 1][j - 1] = near_canny ? 255 : 0;
                }
            }
        }
        return result;
    }

    /**
     * @param sourceImg RGB image
     * @param factor    high factor for canny detection
     * @param lowRatio  low factor for canny detection, relative to the high threshold
     * @return grayscale image after edge detection, or null for invalid arguments
     */
    public static Bitmap detectEdges(final Bitmap sourceImg, final int factor, final double lowRatio) {
        Bitmap result = null;
        CannyEdgeDetector.highFactor = factor;
        CannyEdgeDetector.lowRatio = lowRatio;
        // The negated test also rejects a NaN lowRatio; on rejection the new factors are still
        // stored in the static fields.
        if (sourceImg == null || factor <= 0 || !(lowRatio > 0)) {
            return result;
        }

        // first convert to grayscale
        int[][] blurOut = ImageConverter.toGrayMatrix(sourceImg);

        // second blur image
        blurOut = GaussianBlur.blur(blurOut, KERNEL_RADIUS, SIGMA);

        // third Sobel filter to find gradient
        gradientX = SobelFilter.convolveX(blurOut);
        gradientY = SobelFilter.convolveY(blurOut);

        // fourth: magnitude, directions, non-maxima suppression and hysteresis
        computeMagnitude();
        computeDirections();
        // The statistics were taken in computeMagnitude, so thresholds reflect all gradients, not
        // only the ridges left after suppression.
        suppressNonMaxima();
        blurOut = hysteresisThreshold();

        // Each stage trims borders: a 100x100 gray matrix becomes 86x86 after the radius-7 blur,
        // 84x84 after Sobel and 82x82 after hysteresis.
        result = ImageConverter.toBitmap(blurOut);
        return result;

    }

    private static void computeMagnitude() {
        int fx = gradientX.length;
        int fy = gradientX[0].length;
        int n = fx * fy;
        magnitude = new double[fx][fy];

        // calculate magnitudes, and sum for mean
        double sum = 0;
        for (int r = 0; r < fx; r++) {
            for (int c = 0; c < fy; c++) {
                // Example: gx=3, gy=4 give 5.
                magnitude[r][c] = Math.sqrt(gradientX[r][c] * gradientX[r][c] + gradientY[r][c] * gradientY[r][c]);
                sum += magnitude[r][c];
            }
        }
        // The variance loop below measures deviation from this rounded mean.
        magnitudeMean = (int) Math.round(sum / n);

        // calculate standard deviation
        double temp;
        double stdSum = 0;
        for (int r = 0; r < fx; r++) {
            for (int c = 0; c < fy; c++) {
                temp = magnitude[r][c] - magnitudeMean;
                stdSum += temp * temp;
            }
        }
        magnitudeStdDev = (int) Math.sqrt(stdSum / n);
    }

    /**
     * Works in place on magnitude and leaves the outer ring untouched since it lacks neighbours on
     * both sides. A pixel is zeroed only when strictly below both neighbours along its direction
     * bin; a value equal to or above either survives.
     */
    private static void suppressNonMaxima() {
        int fx = magnitude.length;
        int fy = magnitude[0].length;

        // non-maxima suppression
        double mag1;
        double mag2;
        double magCenter;
        for (int r = 1; r < fx - 1; r++) {
            for (int c = 1; c < fy - 1; c++) {
                magCenter = magnitude[r][c]; // just for readability

                // pick the two neighbours along the gradient direction
                switch (directions[r][c]) {
                    case 0:
                        mag1 = magnitude[r][c - 1];
                        mag2 = magnitude[r][c + 1];
                        break;
                    case 45:
                        mag1 = magnitude[r - 1][c + 1];
                        mag2 = magnitude[r + 1][c - 1];
                        break;
                    case 90:
                        mag1 = magnitude[r - 1][c];
                        mag2 = magnitude[r + 1][c];
                        break;
                    case 135:
                        mag1 = magnitude[r - 1][c - 1];
                        mag2 = magnitude[r + 1][c + 1];
                        break;
                    default:
                        // Any value other than the four bins leaves the pixel unchanged.
                        continue;
                }

                // remove non maxima
                if (magCenter < mag1 && magCenter < mag2) {
                    magnitude[r][c] = 0;
                }
            }
        }
    }
}
