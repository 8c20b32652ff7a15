/*
 * Abstract interface that only inherits RationalInverse, declaring nothing of its own.
 */
package o;

public abstract interface CropRectCalculator extends RationalInverse
{
}
