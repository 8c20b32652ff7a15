/*
 * Represents one detected line taken from a Hough accumulator cell. The constructor turns an angle
 * and a rho index into two endpoints clipped to the image edges, then derives slope and intercept
 * from those endpoints through PointGeometry. Lines compare by vote count, so sorting with
 * Collections.reverseOrder puts the strongest line first.
 */
package it.ixritia.doccapturesdk.core.hough;

import android.graphics.Point;

import it.ixritia.doccapturesdk.core.geometry.PointGeometry;

public class HoughLine implements Comparable {
    public int endX;
    public int endY;
    public double intercept;
    public double slope;
    public int startX;
    public int startY;
    /**
     * Accumulator index, which includes the center offset; the constructor subtracts that offset
     * again before solving for the line.
     */
    protected double rho;
    protected double theta;
    protected int votes;

    public double[] getSlopeIntercept() {
        return new double[]{this.slope, this.intercept};
    }

    /**
     * Positive when this line has more votes than x; compareTo casts its argument, so comparing
     * with a non-HoughLine throws ClassCastException.
     */
    public int compareVotes(HoughLine x) {
        return this.votes - x.votes;
    }

    @Override
    public int compareTo(Object other) {
        return compareVotes((HoughLine) other);
    }

    public Point getStartPoint() {
        return new Point(this.startX, this.startY);
    }

    public int getVotes() {
        return this.votes;
    }

    public Point getMidpoint() {
        return PointGeometry.midpoint(getStartPoint(), getEndPoint());
    }

    public HoughLine(double theta, double rho, int width, int height, int votes) {
        this.intercept = 0.0d;
        this.theta = theta;
        this.rho = rho;
        this.votes = votes;
        float startx = 0.0f;
        float starty = 0.0f;
        float endx = 0.0f;
        float endy = 0.0f;
        // Same offset the accumulator uses; for example, width 100 and height 100 give (int)
        // 141.42 / 2 = 70.
        int rhoOffset = ((int) (Math.sqrt(2.0d) * ((double) Math.max(height, width)))) / 2;
        float a = (float) (width / 2);
        float b = (float) (height / 2);
        double sinTheta = Math.sin(theta);
        double cosTheta = Math.cos(theta);
        // Mostly horizontal lines span the full width, the others the full height.
        if (!(theta < 0.7853981633974483d) && !(theta > 2.356194490192345d)) {
            endx = (float) (width - 1);
            // Solves (x - a)cosθ + (y - b)sinθ = rho - rhoOffset for y at x = 0; for example, a
            // 100x100 image with theta = π/2 and rho = 70 gives y = 50, a line through the center.
            starty = (float) ((int) ((((rho - ((double) rhoOffset)) - ((0.0f - a) * cosTheta)) / sinTheta) + ((double) b)));
            endy = (float) ((int) ((((rho - ((double) rhoOffset)) - ((endx - a) * cosTheta)) / sinTheta) + ((double) b)));
        } else {
            endy = (float) (height - 1);
            startx = (float) ((int) ((((rho - ((double) rhoOffset)) - ((0.0f - b) * sinTheta)) / cosTheta) + ((double) a)));
            endx = (float) ((int) ((((rho - ((double) rhoOffset)) - ((endy - b) * sinTheta)) / cosTheta) + ((double) a)));
            starty = 0.0f;
        }
        this.startX = Math.round(startx);
        this.endX = Math.round(endx);
        this.startY = Math.round(starty);
        this.endY = Math.round(endy);
        double[] line = PointGeometry.lineCoefficientsOf(this.startX, this.startY, this.endX, this.endY);
        // A null result leaves intercept at 0 and sets the slope to infinity, which the steep and
        // vertical slope tests then accept.
        if (line == null) {
            this.slope = Double.POSITIVE_INFINITY;
            return;
        }
        this.slope = line[0];
        this.intercept = line[1];
    }

    public Point getEndPoint() {
        return new Point(this.endX, this.endY);
    }
}
