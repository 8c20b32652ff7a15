/*
 * Stateless singleton function that ignores its argument and returns whatever
 * SensorOrientationProvider.provide() gives.
 */
package app;

public final class SensorOrientationFunction implements UnaryFunction {

    public static final SensorOrientationFunction INSTANCE = new SensorOrientationFunction();

    private SensorOrientationFunction() {
    }

    @Override
    public final Object invoke(Object obj) {
        return SensorOrientationProvider.provide();
    }
}
