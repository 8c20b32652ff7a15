/*
 * Joins SpeedSource and ShutdownAware into one type with no added members.
 */
package o;

public interface CameraCallbacks extends SpeedSource, ShutdownAware
{
}
