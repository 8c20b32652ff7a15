package o;

/**
 * Declares nothing beyond inverseRational; it only gives that contract another type name.
 */
public abstract interface CropRectCalculator extends inverseRational
{
}
