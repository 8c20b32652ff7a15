/*
 * Forwards every sensor reading to native code through HandleSensorMessage and ignores accuracy
 * changes.
 */
package it.iks.xmoresdk.android.biometric;

import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;

public class BiometricSensorEventListener implements SensorEventListener {

    /**
     * Implemented natively, so a library providing it must be loaded before events arrive, or the
     * call fails.
     */
    public native void HandleSensorMessage(SensorEvent event);

    @Override
    public void onSensorChanged(SensorEvent event) {
        HandleSensorMessage(event);
    }

    @Override
    public void onAccuracyChanged(final Sensor sensor, final int accuracy) {
    }
}
