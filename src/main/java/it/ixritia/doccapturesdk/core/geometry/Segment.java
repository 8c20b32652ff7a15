/*
 * Holds a half-open index run [start, end) as produced by run detection, with a cached length and
 * a free integer level. An end of -1 marks a run still open, and length stays 0 until updateLength
 * or the two-argument constructor sets it. Segments order by end, then by start.
 */
package it.ixritia.doccapturesdk.core.geometry;

/**
 * A run between a start and an end index, with a length and a level.
 */
public class Segment implements Comparable {

    int level = 0;
    int start = -1;
    int end = -1;
    /**
     * Not derived on read: changing start or end leaves it stale until updateLength runs.
     */
    int length = 0;

    public Segment(int start) {
        this.start = start;
    }

    public Segment(int start, int end) {
        this.start = start;
        this.end = end;
        this.length = Math.abs(end - start);
    }

    public Segment() {
    }

    public int getStart() {
        return start;
    }

    public int getEnd() {
        return end;
    }

    public int getLength() {
        return this.length;
    }

    /**
     * Integer halving rounds down: start 2 and end 7 give length 5 and center 4.
     */
    public int getCenter() {
        return start + (getLength() / 2);
    }

    public void setLevel(int l) {
        this.level = l;
    }

    public int getLevel() {
        return this.level;
    }

    @Override
    public int compareTo(Object another) {
        // A non-Segment argument throws ClassCastException.
        Segment anotherSegment = (Segment) another;
        return compareSegments(anotherSegment);
    }

    public int compareSegments(Segment anotherSegment) {

        if (this.end > anotherSegment.end) {
            return 1;
        }
        if (this.end < anotherSegment.end) {
            return -1;
        }
        if (this.start > anotherSegment.start) {
            return 1;
        }
        if (this.start < anotherSegment.start) {
            return -1;
        }
        return 0;
    }

    /**
     * Update the length of the segment to the difference between the end and the start
     */
    public void updateLength() {
        if (this.start != -1 && this.end != -1) {
            this.length = Math.abs(end - start);
        }
    }

}
