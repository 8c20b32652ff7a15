/*
 * Builds projection profiles of a byte grid indexed [row][column]: per-row and per-column counts
 * of cells equal to 1, counts of value changes between neighbouring cells, and runs where a count
 * profile exceeds its truncated mean. The getters fill these lazily, computeAll fills them all at
 * once, and setGrid clears them so they are rebuilt for the new grid. findRuns records in the
 * shared startsHigh field whether its input began above threshold, and the run builders copy that
 * into per-axis flags read by averageRunLength. The rest are array helpers and bitmap renderings
 * of the two count histograms.
 */
package it.ixritia.doccapturesdk.core.geometry;

import android.graphics.Bitmap;

import java.util.ArrayList;
import java.util.List;

/**
 * Row and column projection profiles of a binary grid.
 */
public class ProjectionProfile {

    /**
     * Runs of rows whose count of 1 cells is above the mean row count; null until computed.
     */
    private List<Segment> rowRuns;
    private List<Segment> columnRuns;
    private byte[][] grid;
    private int rowCount;
    private int columnCount;
    /**
     * Per-row count of cells equal to 1; null until first requested or after setGrid.
     */
    private int[] rowCounts;
    private int[] columnCounts;
    /**
     * Per-row number of positions where a cell differs from the one before it.
     */
    private int[] rowTransitions;
    private int[] columnTransitions;
    //True when the last array passed to findRuns started above its threshold
    private boolean startsHigh;
    /**
     * Copies of startsHigh taken right after the column and row runs are built, because a later
     * findRuns call overwrites startsHigh.
     */
    private boolean columnStartsHigh;
    private boolean rowStartsHigh;

    /**
     * The run builders would fetch their counts lazily anyway, so this order only fills every
     * cache eagerly.
     */
    public void computeAll() {
        computeColumnCounts();
        computeRowCounts();
        computeColumnTransitions();
        computeRowTransitions();
        computeColumnRuns();
        computeRowRuns();
    }

    /**
     * Splits the array into maximal runs of consecutive values strictly above threshold; each
     * start is inclusive and each end is the first index back at or below threshold. For a = {5,
     * 1, 7, 8} and threshold 4 the runs are [0,1) and [2,4), with lengths 1 and 2, and startsHigh
     * becomes true. A null or empty array returns null, and an array with no value above threshold
     * returns an empty list.
     */
    public List<Segment> findRuns(int[] a, int threshold) {
        if ((a == null) || (a.length == 0)) {
            return null;
        }

        List<Segment> curves = new ArrayList<>();
        // The first element opens a run here because the loop below starts at index 1.
        boolean aboveline = a[0] > threshold;

        startsHigh = aboveline;
        if (aboveline) {
            Segment c = new Segment(0);
            curves.add(c);
        }

        for (int j = 1; j < a.length; j++) {
            if (aboveline) {
                if (a[j] <= threshold) {//End of a curve
                    curves.get(curves.size() - 1).end = j;
                    aboveline = false;
                }
            } else {
                if (a[j] > threshold) {//Start new curve
                    Segment c = new Segment(j);
                    curves.add(c);
                    aboveline = true;
                }
            }
        }

        //If last curve left open, close it with the last item
        if (!curves.isEmpty() && curves.get(curves.size() - 1).end == -1) {
            // A run still open at the end closes at a.length, exclusive like every other run end.
            curves.get(curves.size() - 1).end = a.length;
        }

        //Update length of all lines before returning
        for (Segment seg : curves) {
            // Segment(int) leaves length at 0, so lengths are only valid after this pass.
            seg.updateLength();
        }

        return curves;
    }

    /**
     * A positive value above maxValue becomes maxValue; a zero or negative value whose magnitude
     * exceeds maxValue becomes -maxValue. With maxValue 10, 15 becomes 10, -12 becomes -10 and 7
     * stays.
     */
    private void clampAbove(int[] arr, int maxValue) {
        //Clamp values whose magnitude exceeds maxValue
        for (int i = 0; i < arr.length; i++) {
            if (arr[i] > 0) {
                if (arr[i] > maxValue) {
                    arr[i] = maxValue;
                }
            } else {
                if (Math.abs(arr[i]) > maxValue) {
                    arr[i] = -maxValue;
                }
            }
        }
    }

    /**
     * farLeft 1 and farRight 4 yield the elements at indices 2 and 3; farRight <= farLeft + 1
     * gives an empty array.
     */
    public int[] elementsBetween(int[] arr, int farLeft, int farRight) {
        //Find the elements that are between two points (not inclusive)
        List<Integer> elements = new ArrayList<>();
        for (int i = farLeft + 1; i < farRight; i++) {
            elements.add(arr[i]);
        }
        int[] result = new int[elements.size()];
        for (int i = 0; i < elements.size(); i++) {
            result[i] = elements.get(i);
        }
        return result;
    }

    /**
     * Returns a new array; integer division truncates toward zero, so 7 / 2 gives 3 and -7 / 2
     * gives -3, and a value of 0 throws ArithmeticException.
     */
    public int[] divideAll(int[] arr, int value) {
        int[] copy = new int[arr.length];
        for (int i = 0; i < arr.length; i++) {
            copy[i] = arr[i] / value;
        }
        return copy;
    }

    /**
     * Works in place, limiting every value to plus or minus the smaller of the largest and
     * smallest magnitudes divided by amount with integer division. For {-8, 3, 12} and amount 2
     * the bound is min(12, 8) / 2 = 4, giving {-4, 3, 4}.
     */
    public void clampValues(int[] arr, int amount) {
        int maxPossibleHeight = Math.min(Math.abs(maxValue(arr)), Math.abs(minValue(arr)));
        maxPossibleHeight /= amount;
        for (int i = 0; i < arr.length; i++) {
            if (arr[i] > maxPossibleHeight) {
                arr[i] = maxPossibleHeight;
            }
            if (arr[i] < -maxPossibleHeight) {
                arr[i] = -maxPossibleHeight;
            }
        }
    }

    /**
     * The int sum is divided with truncation, so {1, 2} gives 1; null or empty input gives 0.
     */
    public int average(int[] arr) {
        if (arr == null) {
            return 0;
        }
        if (arr.length == 0) {
            return 0;
        }
        int sum = 0;
        for (int i = 0; i < arr.length; i++) {
            sum += arr[i];
        }
        return sum / arr.length;
    }

    /**
     * Draws a columnCount-by-rowCount image on a white background, filling each row y black from
     * the left edge for rowCounts[y] pixels, capped at the image width.
     */
    public Bitmap renderRowHistogram() {
        Bitmap bmg = Bitmap.createBitmap(columnCount, rowCount, Bitmap.Config.RGB_565);
        for (int y = 0; y < rowCount; y++) {
            for (int x = 0; x < columnCount; x++) {
                bmg.setPixel(x, y, packRgb(255, 255, 255));
            }
        }
        int[] counts = getRowCounts();
        for (int y = 0; y < rowCount; y++) {
            for (int j = 0; j < counts[y] && j < columnCount; j++) {
                bmg.setPixel(j, y, packRgb(0, 0, 0));
            }
        }
        return bmg;
    }

    /**
     * Combines the channels as red * 65536 + green * 256 + blue with the top byte left at zero;
     * packRgb(255, 255, 255) is 0xFFFFFF.
     */
    private int packRgb(int dr, int dg, int db) {
        int r = dr;
        int g = dg;
        int b = db;
        r += 0;
        r <<= 8;
        r += g;
        r <<= 8;
        r += b;
        return r;
    }

    public int[] copyOf(int[] array) {
        int[] copy = new int[array.length];
        for (int i = 0; i < copy.length; i++) {
            copy[i] = array[i];
        }
        return copy;
    }

    /**
     * An empty array returns Integer.MAX_VALUE, the starting value.
     */
    public int minValue(int[] arr) {
        int val = Integer.MAX_VALUE;
        for (int i = 0; i < arr.length; i++) {
            if (arr[i] < val) {
                val = arr[i];
            }
        }
        return val;
    }

    /**
     * An empty array returns Integer.MIN_VALUE, the starting value.
     */
    public int maxValue(int[] arr) {
        int val = Integer.MIN_VALUE;
        for (int i = 0; i < arr.length; i++) {
            if (arr[i] > val) {
                val = arr[i];
            }
        }
        return val;
    }

    /**
     * Return the index between start and end that has the minimum value; the first such index
     * when direction is set, otherwise the last one.
     */
    public int indexOfValley(int[] arr, int start, int end, boolean direction) {
        // Only end is clipped to the array length; start is used as given, and an empty range
        // returns start. For {3, 1, 1} over the whole array, direction true gives 1 and false
        // gives 2.
        if (arr.length < end) {
            end = arr.length;
        }
        int bestVal = Integer.MAX_VALUE;
        int bestIndex = start;
        for (int j = start; j < end; j++) {
            if (direction) {
                if (arr[j] >= bestVal) {
                    continue;
                }
            } else {
                if (arr[j] > bestVal) {
                    continue;
                }
            }
            bestIndex = j;
            bestVal = arr[bestIndex];
        }
        return bestIndex;
    }

    /**
     * Return the index between start and end that has the maximum value; the first such index
     * when direction is set, otherwise the last one.
     */
    public int indexOfPeak(int[] arr, int start, int end, boolean direction) {
        // As in indexOfValley, only end is clipped and an empty range returns start; for {4, 9,
        // 9}, direction true gives 1 and false gives 2.
        if (arr.length < end) {
            end = arr.length;
        }
        int bestVal = Integer.MIN_VALUE;
        int bestIndex = start;
        for (int j = start; j < end; j++) {
            if (direction) {
                if (arr[j] > bestVal) {
                    bestVal = arr[j];
                    bestIndex = j;
                }
            } else {
                if (arr[j] >= bestVal) {
                    bestVal = arr[j];
                    bestIndex = j;
                }
            }
        }
        return bestIndex;
    }

    /**
     * The end index is exclusive; a negative startIndex becomes 0, and an endIndex below
     * startIndex means copy to the end, so subArray(a, 2, 0) returns every element from index 2
     * on.
     */
    public int[] subArray(int[] a, int startIndex, int endIndex) {
        if (startIndex < 0) {
            startIndex = 0;
        }
        if (endIndex < startIndex) {
            endIndex = a.length;
        }
        int size = endIndex - startIndex;
        int[] copy = new int[size];
        for (int i = startIndex; i < endIndex; i++) {
            copy[i - startIndex] = a[i];
        }
        return copy;
    }

    /**
     * Returns 0 when no runs remain after the skip. The flag is chosen by identity: the cached
     * column or row list uses its own flag, and any other list uses startsHigh from the latest
     * findRuns call, so such a list must be passed before findRuns runs again. For lengths {3, 5,
     * 2} with a high start, the result is (5 + 2) / 2 = 3.5.
     */
    public float averageRunLength(List<Segment> runs) {
        int marginBlack = 0;
        boolean high = startsHigh;
        if (runs == columnRuns) {
            high = columnStartsHigh;
        } else if (runs == rowRuns) {
            high = rowStartsHigh;
        }
        if (high) {
            marginBlack++;
        }
        int sum = 0;
        // When the array behind these runs started above its threshold, the first run is skipped in
        // both the sum and the divisor.
        for (int j = marginBlack; j < runs.size(); j++) {
            sum += runs.get(j).length;
        }
        int n = runs.size() - marginBlack;
        if (n <= 0) {
            return 0;
        }
        return (float) sum / (float) n;
    }

    /**
     * An empty array gives 0.0 / 0.0, which is NaN.
     */
    public double mean(int[] arr) {
        double sum = 0;
        double popSize = (double) arr.length;
        for (int y : arr) {
            sum += y;
        }
        double mean = sum / popSize;
        return mean;
    }

    /**
     * Overwrites each entry with its own index, since i is never negative; the input values are
     * ignored.
     */
    public void fillAbsoluteIndices(int[] values) {
        for (int i = 0; i < values.length; i++) {
            values[i] = Math.abs(i);
        }
    }

    /**
     * The int cast truncates each quotient toward zero: 7 / 2.0 gives 3 and -7 / 2.0 gives -3.
     */
    public void scaleDown(int[] values, double amount) {
        for (int i = 0; i < values.length; i++) {
            values[i] = (int) ((double) values[i] / amount);
        }
    }

    /**
     * Row count comes from the outer array and column count from row 0, so the grid is read as
     * rectangular; an empty outer array throws ArrayIndexOutOfBoundsException. The array reference
     * is stored and nothing is computed yet.
     */
    public ProjectionProfile(byte[][] grid) {
        this.grid = grid;
        rowCount = grid.length;
        columnCount = grid[0].length;
    }

    /**
     * Clearing the caches makes each getter rebuild from the new grid; the starts-high flags are
     * not reset here but are reassigned when the runs are rebuilt.
     */
    public void setGrid(byte[][] grid) {
        this.grid = grid;
        rowCount = grid.length;
        columnCount = grid[0].length;
        rowCounts = null;
        columnCounts = null;
        rowTransitions = null;
        columnTransitions = null;
        rowRuns = null;
        columnRuns = null;
    }

    public byte[][] getGrid() {
        return grid;
    }

    public int getRowCount() {
        return rowCount;
    }

    public int getColumnCount() {
        return columnCount;
    }

    /**
     * The cached array itself is returned, so changes made by a caller persist until setGrid.
     */
    public int[] getRowCounts() {
        if (rowCounts == null) {
            computeRowCounts();
        }
        return rowCounts;
    }

    public int[] getColumnCounts() {
        if (columnCounts == null) {
            computeColumnCounts();
        }
        return columnCounts;
    }

    public int[] getRowTransitions() {
        if (rowTransitions == null) {
            computeRowTransitions();
        }
        return rowTransitions;
    }

    public int[] getColumnTransitions() {
        if (columnTransitions == null) {
            computeColumnTransitions();
        }
        return columnTransitions;
    }

    //run length encode an int array
    public List<Segment> findRunsAboveAverage(int[] arr) {
        // Runs need values strictly above the truncated integer mean: counts {0, 4, 5, 0} give
        // mean 2 and one run [1, 3).
        int mean = average(arr);
        List<Segment> runs = findRuns(arr, mean);
        return runs;
    }

    public List<Segment> getColumnRuns() {
        if (columnRuns == null) {
            computeColumnRuns();
        }
        return columnRuns;
    }

    public List<Segment> getRowRuns() {
        if (rowRuns == null) {
            computeRowRuns();
        }
        return rowRuns;
    }

    /**
     * Only cells equal to exactly 1 are counted; any other byte value counts as background.
     */
    private void computeRowCounts() {
        rowCounts = new int[rowCount];
        for (int row = 0; row < rowCount; row++) {
            int count = 0;
            for (int col = 0; col < columnCount; col++) {
                if (grid[row][col] == 1) {
                    count++;
                }
            }
            this.rowCounts[row] = count;
        }
    }

    private void computeColumnCounts() {
        columnCounts = new int[columnCount];
        for (int col = 0; col < columnCount; col++) {
            int count = 0;
            for (int row = 0; row < rowCount; row++) {
                if (grid[row][col] == 1) {
                    count++;
                }
            }
            this.columnCounts[col] = count;
        }
    }

    /**
     * A row with n columns yields 0 to n - 1 changes; for {0, 1, 1, 0} the value is 2.
     */
    private void computeRowTransitions() {
        rowTransitions = new int[rowCount];
        for (int row = 0; row < rowCount; row++) {
            int count = 0;
            for (int col = 1; col < columnCount; col++) {
                if (grid[row][col - 1] != grid[row][col]) {
                    count++;
                }
            }
            this.rowTransitions[row] = count;
        }
    }

    private void computeColumnTransitions() {
        columnTransitions = new int[columnCount];
        for (int col = 0; col < columnCount; col++) {
            int count = 0;
            for (int row = 1; row < rowCount; row++) {
                if (grid[row - 1][col] != grid[row][col]) {
                    count++;
                }
            }
            this.columnTransitions[col] = count;
        }
    }

    private int[] toIntArray(List<Integer> segments) {
        int[] result = new int[segments.size()];
        for (int j = 0; j < result.length; j++) {
            result[j] = segments.get(j);
        }
        return result;
    }

    /**
     * startsHigh must be copied before any other findRuns call overwrites it.
     */
    private void computeColumnRuns() {
        int[] counts = getColumnCounts();
        columnRuns = findRunsAboveAverage(counts);
        columnStartsHigh = startsHigh;
    }

    private void computeRowRuns() {
        rowRuns = findRunsAboveAverage(getRowCounts());
        rowStartsHigh = startsHigh;
    }

    public Bitmap renderColumnHistogram() {
        // The height covers the tallest bar.
        int height = Math.max(maxValue(getColumnCounts()), rowCount);
        Bitmap bmg = Bitmap.createBitmap(columnCount, height, Bitmap.Config.RGB_565);
        for (int x = 0; x < columnCount; x++) {
            for (int y = 0; y < height; y++) {
                bmg.setPixel(x, y, packRgb(255, 255, 255));
            }
        }
        // Bars grow upward from the bottom row, one black pixel per counted cell in that column.
        for (int i = 0; i < columnCount; i++) {
            for (int j = 0; j < columnCounts[i]; j++) {
                int imgY = height - 1 - j;
                // Stop once past row 0, the top pixel row.
                if (imgY < 0) {
                    break;
                }
                bmg.setPixel(i, imgY, packRgb(0, 0, 0));
            }
        }
        return bmg;
    }

    public void zeroBelow(int[] arr, int val) {
        //Zero out the values whose magnitude is at most val
        for (int i = 0; i < arr.length; i++) {
            // With val 2, {-2, 3, 1} becomes {0, 3, 0}.
            if (Math.abs(arr[i]) <= val) {
                arr[i] = 0;
            }
        }
    }

    /**
     * Both bounds are clamped to the array and end is exclusive; an empty range returns
     * Integer.MAX_VALUE.
     */
    public int minValueBetween(int[] arr, int start, int end) {
        if (start < 0) {
            start = 0;
        }
        if (arr.length < end) {
            end = arr.length;
        }
        int val = Integer.MAX_VALUE;
        for (int i = start; i < end; i++) {
            if (arr[i] < val) {
                val = arr[i];
            }
        }
        return val;
    }

    /**
     * Same clamping as minValueBetween; an empty range returns Integer.MIN_VALUE.
     */
    public int maxValueBetween(int[] arr, int start, int end) {
        if (start < 0) {
            start = 0;
        }
        if (arr.length < end) {
            end = arr.length;
        }
        int val = Integer.MIN_VALUE;
        for (int i = start; i < end; i++) {
            if (arr[i] > val) {
                val = arr[i];
            }
        }
        return val;
    }

    /**
     * Unlike the two range methods above, start and end are not clamped; end is exclusive, and end
     * <= start gives 0.
     */
    public int sumBetween(int[] arr, int start, int end) {
        int sum = 0;
        for (int i = start; i < end; i++) {
            sum += arr[i];
        }
        return sum;
    }


}
