/*
 * Marker interface that merges PrimaryContract and SecondaryContract and adds no members of its
 * own.
 */
package o;

public interface Delayable extends PrimaryContract, SecondaryContract {}
