/*
 * Estimates a rectangle from a bitmap's strongest straight lines. Edges from CannyEdgeDetector are
 * voted into a StringDecrypter sized to the edge map; its peak lines are split into flat and steep
 * sets, reduced by selectBorderLines, and when four remain the bounding box of their midpoints is
 * returned. Overlays of each line set are written through ImageConverter.saveBitmap along the way.
 * The result is null when maxVotes of the selection is below 180 or it holds neither 3 nor 4
 * lines, and an all-zero RectF for exactly 3.
 */
package it.ixritia.doccapturesdk.core;

import android.graphics.Bitmap;
import android.graphics.Point;
import android.graphics.RectF;
import android.util.Log;

import it.ixritia.doccapturesdk.core.edge.CannyEdgeDetector;
import it.ixritia.doccapturesdk.core.geometry.ImageConverter;
import it.ixritia.doccapturesdk.core.hough.HoughLine;
import it.ixritia.doccapturesdk.core.hough.StringDecrypter;

import java.util.Vector;

public class RectFinder {
    private static final String EMPTY = "";

    /**
     * On an empty vector the sentinels survive, giving (Integer.MAX_VALUE, Integer.MAX_VALUE);
     * maxPoint likewise gives MIN_VALUE for both.
     */
    private static Point minPoint(Vector<Point> pl) {
        int x = Integer.MAX_VALUE;
        int y = Integer.MAX_VALUE;

        for (Point p : pl) {
            x = p.x < x ? p.x : x;
            y = p.y < y ? p.y : y;
        }
        Point min = new Point(x, y);
        return min;
    }

    private static Point maxPoint(Vector<Point> pl) {
        int x = Integer.MIN_VALUE;
        int y = Integer.MIN_VALUE;

        for (Point p : pl) {
            x = p.x > x ? p.x : x;
            y = p.y > y ? p.y : y;
        }
        Point max = new Point(x, y);
        return max;
    }

    /**
     * Example: midpoints (10,50), (90,50), (50,5), (50,95) give RectF(10, 5, 90, 95).
     */
    private static RectF boundingRect(Vector<Point> pl) {
        Point pMin = minPoint(pl);
        Point pMax = maxPoint(pl);
        RectF r = new RectF((float) pMin.x, (float) pMin.y, (float) pMax.x, (float) pMax.y);
        return r;
    }

    public static RectF detectRect(Bitmap bmpIn, String name) {
        String TAG = StringDecrypter.unscramble(EMPTY);
        Bitmap b = CannyEdgeDetector.detectEdges(bmpIn, CannyEdgeDetector.DEFAULT_FACTOR, CannyEdgeDetector.DEFAULT_LOW_RATIO);

        // Sized from the edge bitmap b, so every line coordinate below is in b's pixel space.
        StringDecrypter hp = new StringDecrypter(b.getWidth(), b.getHeight());
        hp.voteFromBitmap(b);
        Vector<HoughLine> lines = hp.findPeakLines(200, 50);
        Vector<HoughLine> topFlatLines = hp.filterFlatLines(lines, 2.0);
        Vector<HoughLine> leftSteepLines = hp.filterSteepLines(lines, 2.0);
        Log.d(EMPTY, StringDecrypter.unscramble(EMPTY) + lines.size() + StringDecrypter.unscramble(EMPTY)
                        + topFlatLines.size() + StringDecrypter.unscramble(EMPTY) + leftSteepLines.size() + EMPTY
        );


        Bitmap bmpTop = hp.overlayLines(b, topFlatLines);
        ImageConverter.saveBitmap(bmpTop, name + StringDecrypter.unscramble(EMPTY));

        Bitmap bmpLeft = hp.overlayLines(b, leftSteepLines);
        ImageConverter.saveBitmap(bmpLeft, name + StringDecrypter.unscramble(EMPTY));


        Vector<HoughLine> lineList = hp.selectBorderLines(topFlatLines, leftSteepLines);


        // Rejects the selection when even its strongest line has too few votes, before any
        // rectangle is built.
        if (hp.maxVotes(lineList) < 180) {
            return null;
        }

        String votes = StringDecrypter.unscramble(EMPTY);
        for (HoughLine l : lineList) {
            votes = votes + l.getVotes() + StringDecrypter.unscramble(EMPTY);
        }

        if (lineList.size() == 4) {
            Bitmap bmpLines = hp.overlayLines(b, lineList);

            String pathName = StringDecrypter.unscramble(EMPTY) + votes;
            ImageConverter.saveBitmap(bmpLines, pathName);
            Vector<Point> points = new Vector<Point>();
            for (HoughLine l : lineList) {
                Log.d(StringDecrypter.unscramble(EMPTY), EMPTY + l.startX + StringDecrypter.unscramble(EMPTY) + l.startY + StringDecrypter.unscramble(EMPTY) + l.endX + StringDecrypter.unscramble(EMPTY) + l.endY
                );
                // The box spans the four line midpoints rather than line intersections, so the
                // result is always axis-aligned.
                points.add(l.getMidpoint());
            }
            RectF detectedRect = boundingRect(points);
            Log.d(TAG, StringDecrypter.unscramble(EMPTY));
            Log.d(TAG, detectedRect.toString());
            Log.d(TAG, StringDecrypter.unscramble(EMPTY));

            return detectedRect;
        } else if (lineList.size() == 3) {
            Bitmap bmpLines = hp.overlayLines(b, lineList);

            ImageConverter.saveBitmap(bmpLines, StringDecrypter.unscramble(EMPTY) + votes);
            // A non-null zero rectangle lets callers tell three found lines apart from a
            // rejection, which returns null.
            return new RectF(0f, 0f, 0f, 0f);
        }
        return null;
    }

}
