/*
 * Resource item that also carries a value string and a label string, both fixed at construction.
 */
package o;

public final class LabeledValue extends ResourceItem {
    private final String value;
    private final String label;
    // Static counters that each getter advances.
    private static int sCounterA = 0;
    private static int sCounterB = 1;

    public LabeledValue(int titleId, int idResId, String value, String label) {
        super(titleId, idResId);
        this.value = value;
        this.label = label;
    }


    public final String getValue() {
        // Both counters stay between 0 and 127; from the initial state one getValue call sets
        // sCounterB to 21 and sCounterA to 50.
        sCounterB = (sCounterA + 21) % 128;
        String value = this.value;
        sCounterA = (sCounterB + 29) % 128;
        return value;
    }

    public final String getLabel() {
        sCounterA = (sCounterB + 33) % 128;
        return this.label;
    }
}
