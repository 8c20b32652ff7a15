/*
 * Property target that reports a count through getCount.
 */
package app;

public interface LayerCounter extends PropertyTarget {
    int getCount();
}
