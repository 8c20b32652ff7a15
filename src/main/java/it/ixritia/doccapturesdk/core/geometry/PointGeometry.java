package it.ixritia.doccapturesdk.core.geometry;

import android.graphics.Point;

import java.util.Collection;
import java.util.Iterator;
import java.util.List;
import java.util.Vector;

/**
 * Utility class that provides point, line, angle, and polygon geometry helpers.
 */
public class PointGeometry {

    /**
     * Returns the distance from the line through lineStart and lineEnd to a point.
     */
    public static float pointLineDistance(Point lineStart, Point lineEnd, Point point) {
        // When both ends coincide there is no line and a and b would both be 0, giving 0/0;
        // falling back to the point distance avoids the NaN.
        if (lineStart.equals(lineEnd)) return distance(lineStart, point);

        int x0 = lineStart.x, y0 = lineStart.y;
        int x1 = lineEnd.x, y1 = lineEnd.y;
        int x2 = point.x, y2 = point.y;
        int a = y0 - y1, b = x1 - x0;
        // Implicit form a*x + b*y + c = 0 with a = y0 - y1, b = x1 - x0, c = x0*y1 - y0*x1;
        // dividing |a*x2 + b*y2 + c| by sqrt(a*a + b*b) gives the perpendicular distance. The
        // products are computed in int, so very large coordinates can overflow before the sqrt.
        return (float) (Math.abs(x2 * a + y2 * b + (-y0 * x1 + x0 * y1))
                        / Math.sqrt(a * a + b * b));
    }

    /**
     * Rotates sourcePoint around rotationCenter by an angle in radians.
     */
    public static Point rotatePoint(Point sourcePoint, Point rotationCenter, double angleRad) {

        int x = sourcePoint.x;
        int y = sourcePoint.y;
        int xc = rotationCenter.x;
        int yc = rotationCenter.y;

        double sin = Math.sin(angleRad);
        double cos = Math.cos(angleRad);
        double dx = x - xc;
        double dy = y - yc;

        // Adding +dy*sin and -dx*sin turns the point by angleRad in the opposite sense to the
        // standard counter-clockwise matrix; with y growing downward, as in image coordinates,
        // this looks counter-clockwise on screen. The (int) cast truncates toward zero before the
        // centre is added back.
        int rx = (int) (dx * cos + dy * sin) + xc;
        int ry = (int) (-dx * sin + dy * cos) + yc;

        return new Point(rx, ry);
    }

    /**
     * Finds the centroid of the zero-valued pixels in a binary raster.
     */
    public static Point centroidOfPixels(int[][] isPixelDark) {
        int maxX = isPixelDark.length;
        // The raster is indexed [x][y]; the first row must exist, and every row is taken to be as
        // long as row 0.
        int maxY = isPixelDark[0].length;

        int totalX = 0, sumX = 0;
        int sumY = 0;

        for (int x = 0; x < maxX; x++) {
            for (int y = 0; y < maxY; y++) {
                if (isPixelDark[x][y] == 0) {
                    sumX += x;
                    totalX++;
                    sumY += y;
                }
            }
        }

        // Throws ArithmeticException when no cell is 0, because totalX is then 0. Both means use
        // integer division, so they round toward zero.
        int centerX = sumX / totalX;
        int centerY = sumY / totalX;

        return new Point(centerX, centerY);
    }

    /**
     * Returns the y-intercept of the line between p1 and p2,
     * or NaN if the line is vertical.
     */
    public static double yInterceptOf(Point p1, Point p2) {
        double x1 = p1.x, y1 = p1.y;
        double x2 = p2.x, y2 = p2.y;
        // b = (y1*x2 - y2*x1) / (x2 - x1). Example: (0,1) and (2,5) give (1*2 - 5*0) / 2 = 1.
        return x1 == x2 ? Double.NaN
                : (y1 * x2 - y2 * x1) / (x2 - x1);
    }

    /**
     * Returns the point where the line between p1 and p2
     * intersects the line between l1 and l2.
     */
    public static Point lineIntersection(Point p1, Point p2, Point l1, Point l2) {

        boolean isVerticalL1L2 = l1.x == l2.x;
        boolean isVerticalP1P2 = p1.x == p2.x;
        boolean horizontalL1L2 = l1.y == l2.y;
        boolean horizontalP1P2 = p1.y == p2.y;

        // Two vertical lines are parallel (or the same line), so there is no single intersection.
        if (isVerticalP1P2 && isVerticalL1L2) {
            return null;
        }

        if (horizontalL1L2 && horizontalP1P2) {
            return null;
        }

        // Axis-aligned pairs are solved directly because lineCoefficients returns null for a
        // vertical line.
        if (isVerticalP1P2 && horizontalL1L2) {
            return new Point(p1.x, l1.y);
        }

        if (horizontalP1P2 && isVerticalL1L2) {
            return new Point(l1.x, p1.y);
        }

        double[] fx = null;
        double[] g = null;

        // Only p1-p2 is vertical here, so l1-l2 is neither vertical nor horizontal and its
        // coefficients are not null.
        if (isVerticalP1P2) {
            g = lineCoefficients(l1, l2);
            int x = (int) ((double) p1.x);
            int y = (int) (g[0] * p1.x + g[1]);
            return new Point(x, y);
        }

        if (isVerticalL1L2) {
            fx = lineCoefficients(p1, p2);
            int x = (int) ((double) l1.x);
            int y = (int) (fx[0] * l1.x + fx[1]);
            return new Point(x, y);
        }

        if (horizontalP1P2) {
            g = lineCoefficients(l1, l2);
            int y = (int) ((double) p1.y);
            // g[0] is non-zero here because l1-l2 is not horizontal.
            int x = (int) ((y - g[1]) / g[0]);
            return new Point(x, y);
        }

        if (horizontalL1L2) {
            fx = lineCoefficients(p1, p2);
            int y = (int) ((double) l1.y);
            int x = (int) ((y - fx[1]) / fx[0]);
            return new Point(x, y);
        }

        fx = lineCoefficients(p1, p2);
        g = lineCoefficients(l1, l2);

        double fx_m = fx[0];
        double fx_b = fx[1];
        double g_m = g[0];
        double g_b = g[1];

        // Equal slopes are parallel or identical lines; returning null avoids dividing by zero.
        if (fx_m == g_m) {
            return null;
        }

        int x = (int) ((g_b - fx_b) / (fx_m - g_m));
        // y is taken from the truncated x rather than the exact one, so on steep lines y can be
        // off by more than one pixel.
        int y = (int) (fx_m * x + fx_b);
        return new Point(x, y);

    }

    /**
     * Returns the angle at turningPoint between p1 and p2 in radians.
     */
    public static float angleBetween(Point turningPoint, Point p1, Point p2) {
        int tpx = turningPoint.x;
        int tpy = turningPoint.y;
        // The 0.0001 nudge moves a point straight above or below the vertex slightly off the axis.
        // Adding PI to both headings cancels out, so only their difference counts.
        double h1 = Math.atan2(p1.y - tpy, p1.x - tpx + 0.0001);
        double h2 = Math.atan2(p2.y - tpy, p2.x - tpx + 0.0001);
        double result = Math.abs(h1 + Math.PI - (h2 + Math.PI));
        // Folds the difference into [0, PI]. Example: headings of 350 and 10 degrees give 340,
        // which becomes 20.
        result = result > Math.PI ? (2 * Math.PI) - result : result;
        return (float) result;
    }

    /**
     * Returns the polygon area using the trapezoid formula.
     */
    public static float trapezoidArea(Point[] poly) {
        int size = poly.length;
        float area = 0;
        int j = size - 1;
        for (int i = 0; i < j; i++) {
            // (dy)/2 is integer division, so odd differences lose half a unit per edge, and this
            // can differ from shoelaceArea. Needs at least one point; the last edge closes the
            // polygon back to poly[0].
            area += (float) (poly[i].y + (poly[i + 1].y - poly[i].y) / 2) * (poly[i + 1].x - poly[i].x);
        }
        area += (float) (poly[j].y + (poly[0].y - poly[j].y) / 2) * (poly[0].x - poly[j].x);
        return Math.abs(area);
    }

    /**
     * Returns the polygon area using the shoelace formula.
     */
    public static float shoelaceArea(Point[] poly) {
        int size = poly.length;
        double area1 = 0, area2 = 0;
        int j = size - 1;
        for (int i = 0; i < j; i++) {
            // The x*y products are int multiplications that are then widened, so overflow can
            // happen before the double sum.
            area1 += poly[i].x * poly[i + 1].y;
            area2 += poly[i + 1].x * poly[i].y;
        }
        area1 += poly[j].x * poly[0].y;
        area2 += poly[0].x * poly[j].y;
        // Points must follow the polygon's boundary order; a self-crossing order cancels part of
        // the area. An empty array throws on poly[j].
        return Math.abs((float) (area1 - area2) / 2.0F);
    }

    /**
     * Returns coefficients for the line through (x1, y1) and (x2, y2).
     */
    public static double[] lineCoefficientsOf(int x1, int y1, int x2, int y2) {
        Point p1 = new Point(x1, y1);
        Point p2 = new Point(x2, y2);
        return lineCoefficients(p1, p2);
    }

    /**
     * Rasterizes a line using Bresenham's algorithm, excluding the end point.
     */
    public static void rasterLine(Point start, Point end, java.util.List<Point> addTo) {
        Point pt1 = new Point(start.x, start.y);
        Point pt2 = new Point(end.x, end.y);

        int x = pt1.x;
        int y = pt1.y;
        int x2 = pt2.x;
        int y2 = pt2.y;

        int w = x2 - x;
        int h = y2 - y;
        int dx1 = 0, dy1 = 0, dx2 = 0, dy2 = 0;
        if (w < 0) {
            dx1 = -1;
            dx2 = -1;
        } else {
            dx1 = 1;
            dx2 = 1;
        }
        if (h < 0) dy1 = -1;
        else dy1 = 1;

        int longest = Math.abs(w);
        int shortest = Math.abs(h);

        // For steep lines y becomes the main axis: each step always moves in y, and x only moves
        // when the error overflows.
        if (longest < shortest) {
            longest = Math.abs(h);
            shortest = Math.abs(w);
            if (h < 0) dy2 = -1;
            else dy2 = 1;
            dx2 = 0;
        }

        // Starting the error at half of the longest span centres the rounding, which is standard
        // Bresenham.
        int numerator = longest >> 1;
        for (int i = 0; i < longest; i++) {
            addTo.add(new Point(x, y));
            numerator += shortest;
            if (numerator >= longest) {
                numerator -= longest;
                x += dx1;
                y += dy1;
            } else {
                x += dx2;
                y += dy2;
            }
        }
    }

    /**
     * Returns the midpoint between two points.
     */
    public static Point midpoint(Point p1, Point p2) {
        int x = Math.round((p1.x + p2.x) / 2f);
        int y = Math.round((p1.y + p2.y) / 2f);
        return new Point(x, y);
    }

    /**
     * Returns slope and y-intercept as [m, b].
     */
    public static double[] lineCoefficients(Point p1, Point p2) {
        double m = slope(p1, p2);
        double b = yInterceptOf(p1, p2);
        // null, not NaN, marks a vertical line; callers have to check for it.
        if (Double.isNaN(m)) return null;
        if (Double.isNaN(b)) return null;

        double[] coeffs = {m, b};
        return coeffs;
    }

    /**
     * Returns tangent of a radian angle.
     */
    private static double tangent(double rads) {
        return Math.tan(rads);
    }

    /**
     * Returns the differences between consecutive angles of the second sequence,
     * wrapped into the range (-180, 180].
     */
    public static float[] angleDeltas(java.util.List<float[]> angleSet) {
        // Only the length of theta1 is used; the deltas come from theta2. deltas[0] and
        // deltas[len] always stay 0, and theta2 needs at least len entries.
        float[] theta1 = angleSet.get(0);
        float[] theta2 = angleSet.get(1);
        int len = theta1.length;
        float[] deltas = new float[len + 1];
        for (int i = 0; i < len - 1; i++) {
            // Adding 360 before % keeps the result non-negative for inputs in [0, 360). Example:
            // 10 - 350 gives 20, and 350 - 10 gives 340, which becomes -20.
            deltas[i + 1] = (360 + theta2[i + 1] - theta2[i]) % 360;
            if (deltas[i + 1] > 180) deltas[i + 1] = -((360 - deltas[i + 1]));
        }
        return deltas;
    }

    /**
     * Returns the polygon area of a point collection.
     */
    public static float collectionArea(Collection<Point> pts) {
        Iterator<Point> itrr = pts.iterator();
        int size = pts.size();
        Point[] asArr = new Point[size];
        // Iteration order becomes vertex order, so an unordered collection such as a HashSet gives
        // a meaningless area.
        for (int i = 0; i < size; i++) {
            asArr[i] = itrr.next();
        }
        return shoelaceArea(asArr);
    }

    /**
     * Returns whether ptB lies at a larger angle than ptC around centroid, measured from ptA.
     */
    public static boolean compareAngles(Point ptA, Point ptB, Point ptC, Point centroid) {
        float theta1 = (float) Math.atan2(ptA.y - centroid.y, ptA.x - centroid.x);
        float theta2 = (float) Math.atan2(ptB.y - centroid.y, ptB.x - centroid.x);
        float theta3 = (float) Math.atan2(ptC.y - centroid.y, ptC.x - centroid.x);
        // Angles are measured from ptA's direction and wrapped into [0, 2PI), so ptA is at 0 and
        // the test is about order going around the centroid.
        theta2 -= theta1;
        theta3 -= theta1;
        if (theta2 < 0) theta2 += (float) (Math.PI * 2);
        if (theta3 < 0) theta3 += (float) (Math.PI * 2);
        if (theta2 > theta3) return true;
        return false;
    }

    /**
     * Returns tangent in degrees.
     */
    public static double tanDegrees(double tanVal) {
        return tangent(Math.toRadians(tanVal));
    }

    /**
     * Returns the arctangent of a value.
     */
    public static double arcTangent(double val) {
        double arctan = Math.atan(val);
        return arctan;
    }

    /**
     * Returns arctangent in degrees.
     */
    public static double atanDegrees(double val) {
        double arctan = arcTangent(val);
        return Math.toDegrees(arctan);
    }

    /**
     * Converts polar coordinates into a point.
     */
    public static Point polarToPoint(int radius, float radians) {
        double r = radius;
        double theta = radians;
        int x1 = (int) Math.round(r * Math.cos(theta));
        int y1 = (int) Math.round(r * Math.sin(theta));
        Point p = new Point(x1, y1);
        return p;
    }

    /**
     * Prints a demo area calculation.
     */
    public static void demoArea() {
        Point[] ptz = {
                new Point(280, 212),
                new Point(264, 201),
                new Point(260, 247),
                new Point(290, 210)
        };
        float area = PointGeometry.shoelaceArea(ptz);
        System.out.println(area);
    }

    /**
     * Returns points in reverse order.
     */
    public static Vector<Point> reversed(Vector<Point> pts) {
        Vector<Point> copy = new Vector<Point>();
        for (int i = pts.size() - 1; i >= 0; i--) {
            copy.add(pts.get(i));
        }
        return copy;
    }

    /**
     * Returns the Euclidean distance between two points.
     */
    public static float distance(Point p1, Point p2) {
        int dx = p1.x - p2.x;
        int dy = p1.y - p2.y;
        return (float) Math.sqrt(dx * dx + dy * dy);
    }

    /**
     * Returns the slope between p1 and p2.
     */
    public static double slope(Point p1, Point p2) {
        double h1 = p1.x;
        double h2 = p1.y;
        double h3 = p2.x;
        double h4 = p2.y;
        return h1 == h3 ? Double.NaN : (h4 - h2) / (h3 - h1);
    }

    /**
     * Returns the y-intercept for a slope and point.
     */
    public static double yIntercept(double slope, Point p1) {
        return p1.y - slope * p1.x;
    }

    /**
     * Returns the centroid of a point collection.
     */
    public static Point centroidOfPoints(Collection<Point> pts) {
        int totalX = 0, sumX = 0;
        int sumY = 0;
        for (Point p : pts) {
            sumX += p.x;
            totalX++;
            sumY += p.y;
        }
        // Throws ArithmeticException for an empty collection; integer division rounds toward zero.
        int centerX = sumX / totalX;
        int centerY = sumY / totalX;
        return new Point(centerX, centerY);
    }

    /**
     * Returns the intersection of two slope/intercept lines.
     */
    public static Point lineIntersectionSlope(double m1, double b1, double m2, double b2) {
        if (m1 == m2) return null;
        double x = (b2 - b1) / (m1 - m2);
        double y = m1 * x + b1;
        // The (int) casts truncate toward zero rather than round.
        return new Point((int) x, (int) y);
    }

    /**
     * Returns the interior angle at b between points a and c.
     */
    public static float angleAtVertex(Point b, Point a, Point c) {
        int bx = b.x, by = b.y;
        // The 0.0001 nudge moves a point straight above or below the vertex slightly off the
        // axis; atan2 keeps each heading in (-PI, PI], and the difference is folded into [0, PI].
        double h1 = Math.atan2(a.y - by, a.x - bx + 0.0001), h2 = Math.atan2(c.y - by, c.x - bx + 0.0001);
        double interior = Math.abs(h1 - h2);
        interior = interior > Math.PI ? (2 * Math.PI) - interior : interior;
        return (float) interior;
    }

    /**
     * Returns the direction angle from b to a in radians.
     */
    public static float directionAngle(Point b, Point a) {
        int bx = b.x, by = b.y;
        // Swapping the subtraction and then adding PI gives the heading from b to a in about [0,
        // 2PI].
        double h1 = Math.atan2(by - a.y, bx - a.x + 0.0001);
        h1 += Math.PI;
        return (float) h1;
    }

}
