/*
 * Builds a Hough accumulator of 180 one-degree angles by rho bins, with rho measured from the
 * image center, and fills it with votes from non-black pixels of a bitmap. Local maxima of the
 * accumulator become HoughLine objects. Those lines are grouped by slope into near-horizontal and
 * near-vertical sets, and for each edge of the image the line nearest that edge's midpoint is
 * picked. Four such lines are then intersected into corner points. initAccumulator must run before
 * any voting, and the vote methods must run before findPeakLines; all of them share the
 * accumulator, the center and pointCount.
 */
package it.ixritia.doccapturesdk.core.hough;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Point;
import android.graphics.RectF;

import it.ixritia.doccapturesdk.core.geometry.PointGeometry;

import java.lang.reflect.Array;
import java.util.Collections;
import java.util.Iterator;
import java.util.Vector;

public class StringDecrypter extends Thread {
    /**
     * Uses integer division before the cast, so a width of 101 gives a center of 50.0.
     */
    protected float centerX;
    protected float centerY;
    protected int height;
    /**
     * Half the diagonal of a square whose side is the larger image dimension; adding it shifts
     * negative rho values to non-negative indices.
     */
    protected int rhoOffset;
    protected int rhoSize;
    protected int width;
    protected int pointCount;
    /**
     * Indexed as [degree][rho + rhoOffset].
     */
    protected int[][] accumulator;
    final int neighborhood = 4;
    final int angleSteps = 180;
    final double degToRad = 0.017453292519943295d;
    private double[] cosTable;
    private double[] sinTable;

    /**
     * For each edge midpoint (top, bottom, left, right), takes the candidate nearest to it and
     * keeps that line only if both of its endpoints lie within a quarter of the image size from
     * that edge. The result holds zero to four lines in that order, with rejected slots skipped,
     * so positions are not fixed. For example, with height 400 a top line needs both y values in
     * 1..100, and a bottom line needs both y values of 300 or more.
     */
    public Vector<HoughLine> selectBorderLines(Vector<HoughLine> border_h, Vector<HoughLine> border_v) {
        Point top = new Point(this.width / 2, 0);
        Point bottom = new Point(this.width / 2, this.height - 1);
        Point left = new Point(0, this.height / 2);
        Point right = new Point(this.width - 1, this.height / 2);
        int xTol = this.width / 4;
        int yTol = this.height / 4;
        HoughLine houghLine = null;
        // Acts as a sentinel that any real distance beats; on equal distances the earlier line is
        // kept.
        double minDistance = Integer.MAX_VALUE;
        Vector<HoughLine> selectedLines = new Vector();
        for (HoughLine line : border_h) {
            double w = PointGeometry.pointLineDistance(new Point(line.startX, line.startY), new Point(line.endX, line.endY), top);
            if (w < minDistance) {
                minDistance = w;
                houghLine = line;
            }
        }
        if (!(houghLine == null || houghLine.startY > yTol || houghLine.endY > yTol || houghLine.startY <= 0 || houghLine.endY <= 0)) {
            selectedLines.add(houghLine);
        }
        minDistance = Integer.MAX_VALUE;
        houghLine = null;
        for (HoughLine line : border_h) {
            double distance = PointGeometry.pointLineDistance(line.getStartPoint(), line.getEndPoint(), bottom);
            if (distance < minDistance) {
                houghLine = line;
                minDistance = distance;
            }
        }
        // The contains check stops a line that was already chosen as top from being added again as
        // bottom.
        if (!(houghLine == null || selectedLines.contains(houghLine) || houghLine.startY <= (this.height - yTol) - 1 || houghLine.endY <= (this.height - yTol) - 1)) {
            selectedLines.add(houghLine);
        }
        houghLine = null;
        minDistance = Integer.MAX_VALUE;
        for (HoughLine line : border_v) {
            double l = PointGeometry.pointLineDistance(line.getStartPoint(), line.getEndPoint(), left);
            if (l < minDistance) {
                houghLine = line;
                minDistance = l;
            }
        }
        if (!(houghLine == null || houghLine.startX > xTol || houghLine.endX > xTol || houghLine.startX <= 0 || houghLine.endX <= 0)) {
            selectedLines.add(houghLine);
        }
        minDistance = Integer.MAX_VALUE;
        houghLine = null;
        for (HoughLine line : border_v) {
            double r = PointGeometry.pointLineDistance(line.getStartPoint(), line.getEndPoint(), right);
            if (r < minDistance) {
                houghLine = line;
                minDistance = r;
            }
        }
        if (!(houghLine == null || selectedLines.contains(houghLine) || houghLine.startX < (this.width - xTol) - 1 || houghLine.endX < (this.width - xTol) - 1)) {
            selectedLines.add(houghLine);
        }
        return selectedLines;
    }

    /**
     * Expects lines.get(0) to hold the horizontal candidates and lines.get(1) the vertical ones,
     * as splitByAngle returns them; an empty outer vector throws. The top and bottom bands, and
     * likewise the left and right bands, never overlap, so one line cannot be accepted twice.
     * Horizontal picks come first in the result, then vertical ones.
     */
    public Vector<HoughLine> selectEdgeLines(Vector<Vector<HoughLine>> lines, int width, int height) {
        Point top = new Point(width / 2, 0);
        Point bottom = new Point(width / 2, height - 1);
        Point left = new Point(0, height / 2);
        Point right = new Point(width - 1, height / 2);
        int xTol = width / 3;
        int yTol = height / 4;
        HoughLine houghLine = null;
        double distance = Integer.MAX_VALUE;
        Vector<HoughLine> horizontal = new Vector();
        Vector<HoughLine> vertical = new Vector();
        Vector<HoughLine> linesOut = new Vector();
        for (HoughLine line : lines.get(0)) {
            double w = PointGeometry.pointLineDistance(new Point(line.startX, line.startY), new Point(line.endX, line.endY), top);
            if (w < distance) {
                houghLine = line;
                distance = w;
            }
        }
        if (!(houghLine == null || houghLine.startY > yTol || houghLine.endY > yTol)) {
            horizontal.add(houghLine);
        }
        distance = Integer.MAX_VALUE;
        houghLine = null;
        for (HoughLine line : lines.get(0)) {
            double r = PointGeometry.pointLineDistance(new Point(line.startX, line.startY), new Point(line.endX, line.endY), bottom);
            if (r < distance) {
                houghLine = line;
                distance = r;
            }
        }
        if (!(houghLine == null || houghLine.startY < height - yTol || houghLine.endY < height - yTol)) {
            horizontal.add(houghLine);
        }
        houghLine = null;
        distance = Integer.MAX_VALUE;
        for (HoughLine line : lines.get(1)) {
            double l = PointGeometry.pointLineDistance(new Point(line.startX, line.startY), new Point(line.endX, line.endY), left);
            if (l < distance) {
                houghLine = line;
                distance = l;
            }
        }
        if (!(houghLine == null || houghLine.startX > xTol || houghLine.endX > xTol)) {
            vertical.add(houghLine);
        }
        distance = Integer.MAX_VALUE;
        houghLine = null;
        for (HoughLine line : lines.get(1)) {
            double d = PointGeometry.pointLineDistance(new Point(line.startX, line.startY), new Point(line.endX, line.endY), right);
            if (d < distance) {
                houghLine = line;
                distance = d;
            }
        }
        if (!(houghLine == null || houghLine.startX < width - xTol || houghLine.endX < width - xTol)) {
            vertical.add(houghLine);
        }
        linesOut.addAll(horizontal);
        linesOut.addAll(vertical);
        return linesOut;
    }

    /**
     * Leaves the accumulator empty; the caller adds the votes.
     */
    public StringDecrypter(int width, int height) {
        this.width = width;
        this.height = height;
        initAccumulator();
    }

    public StringDecrypter(Bitmap src) {
        this.width = src.getWidth();
        this.height = src.getHeight();
        initAccumulator();
        voteFromBitmap(src);
    }

    public void initAccumulator() {
        // For example, 640x480 gives (int)(1.41421 * 640) = 905, so rhoOffset is 452 and rhoSize
        // is 904.
        this.rhoOffset = ((int) (Math.sqrt(2.0d) * ((double) Math.max(this.height, this.width)))) / 2;
        this.rhoSize = this.rhoOffset * 2;
        // Equivalent to new int[180][rhoSize], with every cell starting at zero.
        this.accumulator = (int[][]) Array.newInstance(Integer.TYPE, new int[]{180, this.rhoSize});
        this.centerX = (float) (this.width / 2);
        this.centerY = (float) (this.height / 2);
        this.pointCount = 0;
        this.sinTable = new double[180];
        // The clone only provides a second array of the same length; both arrays are filled in the
        // loop below.
        this.cosTable = (double[]) this.sinTable.clone();
        for (int t = 0; t < 180; t++) {
            double realAngle = 0.017453292519943295d * ((double) t);
            this.sinTable[t] = Math.sin(realAngle);
            this.cosTable[t] = Math.cos(realAngle);
        }
    }

    // Adds one vote for every angle of the lines through (x, y), measured from the image center.
    public void voteAt(int x, int y) {
        for (int t = 0; t < 180; t++) {
            // For example, in a 640x480 image (center 320, 240, offset 452), the pixel (420, 240)
            // at t = 0 gives 100 + 452 = 552.
            int rho = (int) (((x - this.centerX) * this.cosTable[t]) + ((y - this.centerY) * this.sinTable[t])) + this.rhoOffset;
            // Any index outside [0, rhoSize) is dropped, not clamped.
            if (rho >= 0 && rho < this.rhoSize) {
                this.accumulator[t][rho]++;
            }
        }
        // Counts calls, even those whose votes were all dropped; findPeakLines only checks it
        // against zero.
        this.pointCount++;
    }

    public void voteFromBitmap(Bitmap src) {
        for (int x = 0; x < src.getWidth(); x++) {
            for (int y = 0; y < src.getHeight(); y++) {
                // Compares the whole ARGB value with opaque black, so any other value, including
                // transparent black, votes.
                if (src.getPixel(x, y) != Color.BLACK) {
                    voteAt(x, y);
                }
            }
        }
    }

    // Collects accumulator cells above the threshold that are local maxima within the neighborhood.
    public Vector<HoughLine> findPeakLines(int n, int threshold) {
        Vector<HoughLine> lines = new Vector(20);
        if (this.pointCount == 0) {
            return lines;
        }
        for (int t = 0; t < 180; t++) {
            // Skipping four bins at each end keeps r + dr inside the array, so rho indices within
            // four of either end are never reported.
            for (int r = 4; r < this.rhoSize - 4; r++) {
                if (this.accumulator[t][r] > threshold) {
                    int acc = this.accumulator[t][r];
                    boolean greatest = true;
                    for (int dt = -4; dt <= 4; dt++) {
                        for (int dr = -4; dr <= 4; dr++) {
                            int tt = t + dt;
                            // Wraps the angle index so that neighbors of rows near 0 and 179 stay
                            // inside the array.
                            if (tt < 0) {
                                tt += 180;
                            } else if (tt >= 180) {
                                tt -= 180;
                            }
                            // Only a strictly larger neighbor disqualifies a cell, so two adjacent
                            // cells that both hold 50 votes are both reported.
                            if (this.accumulator[tt][r + dr] > acc) {
                                greatest = false;
                                break;
                            }
                        }
                        if (!greatest) {
                            break;
                        }
                    }
                    if (greatest) {
                        // Converts degrees to radians; the raw index r is passed as rho, and
                        // HoughLine removes the offset itself.
                        lines.add(new HoughLine(((double) t) * 0.017453292519943295d, r, this.width, this.height, this.accumulator[t][r]));
                    }
                }
            }
        }
        // reverseOrder on compareTo sorts the lines by descending votes.
        Collections.sort(lines, Collections.reverseOrder());
        if (n > 0 && lines.size() > n) {
            lines.setSize(n);
        }
        return lines;
    }

    public Vector<HoughLine> findTopLines(int n) {
        return findPeakLines(n, 0);
    }

    public Vector<HoughLine> detectLines() {
        return findPeakLines(0, 0);
    }

    /**
     * Keeps near-vertical lines, meaning |slope| at or above tan(90 - angleTolerance), for example
     * about 5.67 for 10 degrees, whose endpoints touch neither the first nor the last column.
     */
    public Vector<HoughLine> filterSteepLines(Vector<HoughLine> lines, double angleTolerance) {
        Vector<HoughLine> linesOut = new Vector();
        if (!lines.isEmpty()) {
            double maxAngle = 90.0d - angleTolerance;
            maxAngle = Math.tan(Math.toRadians(maxAngle));
            double slope = 0.0d;
            Vector<HoughLine> it = lines;
            int nn = it.size();
            HoughLine l;
            for (int i = 0; i < nn; i++) {
                l = it.get(i);
                slope = l.slope;
                if (Math.abs(slope) >= maxAngle &&
                        l.startX != 0 &&
                        l.startX != this.width - 1 && l.endX != 0 && l.endX != this.width - 1) {
                    linesOut.add(l);
                }
            }
        }
        return linesOut;
    }

    /**
     * A line with |slope| at most tan(angleTolerance) is horizontal and one at or above tan(90 -
     * angleTolerance) is vertical; lines in between are dropped. Each group stops at 100 lines in
     * input order, and the result lists the horizontal group before the vertical one.
     */
    public Vector<HoughLine> mergeByAngle(Vector<HoughLine> lines, double angleTolerance) {
        Vector<HoughLine> merged = new Vector();
        if (!lines.isEmpty()) {
            double angleLimit = 0.0d + angleTolerance;
            double almostVertical = 90.0d - angleTolerance;
            angleLimit = Math.tan(Math.toRadians(angleLimit));
            almostVertical = Math.tan(Math.toRadians(almostVertical));
            Vector<HoughLine> verticalLines = new Vector();
            Vector<HoughLine> horizontalLines = new Vector();
            for (HoughLine l : lines) {
                if (Math.abs(l.slope) <= angleLimit && horizontalLines.size() < 100) {
                    horizontalLines.add(l);
                    // At tolerances of 45 degrees or more both tests can pass; the continue sends
                    // such a line only to the horizontal group while that group has room.
                    continue;
                }
                if (Math.abs(l.slope) >= almostVertical && verticalLines.size() < 100) {
                    verticalLines.add(l);
                }
            }
            merged.addAll(horizontalLines);
            merged.addAll(verticalLines);
        }
        return merged;
    }

    /**
     * Same classification as mergeByAngle, but the groups stay separate: index 0 is horizontal,
     * index 1 is vertical. Empty input gives an empty outer vector with no groups.
     */
    public Vector<Vector<HoughLine>> splitByAngle(Vector<HoughLine> lines, double angleTolerance) {
        Vector<Vector<HoughLine>> clusters = new Vector();
        if (!lines.isEmpty()) {
            double angleLimit = 0.0d + angleTolerance;
            double almostVertical = 90.0d - angleTolerance;
            angleLimit = Math.tan(Math.toRadians(angleLimit));
            almostVertical = Math.tan(Math.toRadians(almostVertical));
            Vector<HoughLine> verticalLines = new Vector();
            Vector<HoughLine> horizontalLines = new Vector();
            for (HoughLine l : lines) {
                if (Math.abs(l.slope) <= angleLimit && horizontalLines.size() < 100) {
                    horizontalLines.add(l);
                    continue;
                }
                if (Math.abs(l.slope) >= almostVertical && verticalLines.size() < 100) {
                    verticalLines.add(l);
                }
            }
            clusters.add(horizontalLines);
            clusters.add(verticalLines);
        }
        return clusters;
    }

    /**
     * Keeps near-horizontal lines, meaning |slope| at most tan(angleTolerance), whose endpoints
     * touch neither the first nor the last row.
     */
    public Vector<HoughLine> filterFlatLines(Vector<HoughLine> lines, double angleTolerance) {
        Vector<HoughLine> linesOut = new Vector();
        if (!lines.isEmpty()) {
            double minAngle = angleTolerance + 0.0d;
            minAngle = Math.tan(Math.toRadians(minAngle));
            Iterator it = lines.iterator();
            while (it.hasNext()) {
                HoughLine l = (HoughLine) it.next();
                if (Math.abs(l.slope) <= minAngle &&
                        l.startY != 0 &&
                        l.startY != this.height - 1 && l.endY != 0 && l.endY != this.height - 1) {
                    linesOut.add(l);
                }
            }
        }
        return linesOut;
    }

    public int maxVotes(Vector<HoughLine> lines) {
        // Sorts the caller's vector in place by descending votes as a side effect.
        Collections.sort(lines, Collections.reverseOrder());
        if (!lines.isEmpty()) {
            return lines.get(0).getVotes();
        }
        return 0;
    }

    public int maxAccumulatorValue() {
        int threshold = 0;
        for (int t = 0; t < 180; t++) {
            for (int r = 0; r < this.rhoSize; r++) {
                if (this.accumulator[t][r] > threshold) {
                    threshold = this.accumulator[t][r];
                }
            }
        }
        return threshold;
    }

    public Bitmap toBitmap() {
        int maxValue = maxAccumulatorValue();
        // Angle runs along x and rho along y.
        Bitmap bmp = Bitmap.createBitmap(180, this.rhoSize, Bitmap.Config.ARGB_8888);
        for (int x = 0; x < 180; x++) {
            for (int y = 0; y < this.rhoSize; y++) {
                // Darker means more votes: with a maximum of 200, a cell holding 100 gives 255 -
                // 127 = 128. If every cell is zero, 0/0 is NaN, which casts to 0, so the whole
                // image is white.
                int value = 255 - ((int) ((((double) this.accumulator[x][y]) * 255.0d) / ((double) maxValue)));
                bmp.setPixel(x, y, Color.rgb(value, value, value));
            }
        }
        return bmp;
    }

    /**
     * Needs at least four lines and intersects each of the first two with each of the last two.
     * When the input is the top and bottom lines followed by the left and right lines, the points
     * come out as top-left, top-right, bottom-left, bottom-right.
     */
    public Vector<Point> intersectionPoints(Vector<HoughLine> lines) {
        HoughLine l1 = lines.get(0);
        HoughLine l2 = lines.get(1);
        HoughLine l3 = lines.get(2);
        HoughLine l4 = lines.get(3);
        Point p1 = PointGeometry.lineIntersection(l1.getStartPoint(), l1.getEndPoint(), l3.getStartPoint(), l3.getEndPoint());
        Point p2 = PointGeometry.lineIntersection(l1.getStartPoint(), l1.getEndPoint(), l4.getStartPoint(), l4.getEndPoint());
        Point p3 = PointGeometry.lineIntersection(l2.getStartPoint(), l2.getEndPoint(), l3.getStartPoint(), l3.getEndPoint());
        Point p4 = PointGeometry.lineIntersection(l2.getStartPoint(), l2.getEndPoint(), l4.getStartPoint(), l4.getEndPoint());
        Vector<Point> points = new Vector();
        points.add(p1);
        points.add(p2);
        points.add(p3);
        points.add(p4);
        return points;
    }

    public Bitmap overlayLines(Bitmap src, Vector<HoughLine> lines) {
        return null;
    }

    public void voteOutsideRect(Bitmap lab, RectF rect) {
        // Edges are truncated to ints; x in [l, r) and y in [t, b) count as inside.
        int l = (int) rect.left;
        int t = (int) rect.top;
        int r = (int) rect.right;
        int b = (int) rect.bottom;
        int mw = lab.getWidth();
        int mh = lab.getHeight();
        for (int x = 0; x < lab.getWidth(); x++) {
            for (int y = 0; y < lab.getHeight(); y++) {
                // A pixel votes only if it is not black, and its x is left of or right of the
                // rectangle or its y is above or below it.
                if ((((x >= 0 && x < l) || (x >= r && x < mw)) || ((y >= 0 && y < t) || (y >= b && y < mh))) && lab.getPixel(x, y) != Color.BLACK) {
                    voteAt(x, y);
                }
            }
        }
    }

    public void voteOutsideMargins(Bitmap lab, int mx, int my) {
        // For example, a 100x100 image with margins of 10 gives the rectangle 10..90, so a pixel
        // with x = 5 or x = 90 can vote, while one with x and y both in 10..89 cannot.
        voteOutsideRect(lab, new RectF((float) mx, (float) my, (float) (lab.getWidth() - mx), (float) (lab.getHeight() - my)));
    }

    // Decodes from the end, XOR-ing characters alternately with 0x7c and 0x20.
    public static String unscramble(Object x) {
        // The cast throws ClassCastException for a non-String argument.
        String scrambledValue = (String) x;
        char[] unscrambledValue = new char[scrambledValue.length()];
        // The alternation is anchored at the last character, so which XOR value a given index gets
        // depends on whether the length is odd or even.
        int i = unscrambledValue.length - 1;
        while (i >= 0) {
            int i2 = i - 1;
            unscrambledValue[i] = (char) (scrambledValue.charAt(i) ^ 124);
            if (i2 < 0) {
                break;
            }
            i = i2 - 1;
            unscrambledValue[i2] = (char) (scrambledValue.charAt(i2) ^ 32);
        }
        return new String(unscrambledValue);
    }
}
