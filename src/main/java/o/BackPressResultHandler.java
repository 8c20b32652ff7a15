/*
 * Extends the thread configuration with a back-press handler that returns a BackPressResult.
 */
package o;

public interface BackPressResultHandler extends ThreadConfig {
    @Override
    IncompleteCameraListQuirk incompleteCameraList();

    BackPressResult onBackPressed();
}
