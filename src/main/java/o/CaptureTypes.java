/*
 * Builds a fixed set of capture types once, when the class loads, from six capture steps. The set
 * keeps the steps' order and drops duplicates if two steps map to an equal type. getTypes returns
 * that shared set itself.
 */
package o;

import java.util.LinkedHashSet;
import java.util.Set;

/**
 * CaptureTypes
 */
public final class CaptureTypes {

    public static final CaptureTypes INSTANCE = new CaptureTypes();

    private static final Set<CaptureType> types;

    static {
        Iterable<CaptureStep> steps = ArrayUtils.asIterable(new CaptureStep[]{
                CaptureSteps.DOCUMENT_FRONT,
                CaptureSteps.DOCUMENT_BACK,
                CaptureSteps.LIVENESS,
                CaptureSteps.LIVENESS_PASSTHROUGH,
                CaptureSteps.DOCUMENT_WELCA,
                CaptureSteps.LOOK});
        // LinkedHashSet keeps the order of the steps above.
        Set<CaptureType> collection = new LinkedHashSet<>();
        for (CaptureStep step : steps) {
            collection.add(CaptureType.of(step));
        }
        types = collection;
    }

    private CaptureTypes() {
        // This is a singleton
    }

    /**
     * Gets types
     *
     * @return types
     */
    public static Set<CaptureType> getTypes() {
        return CaptureTypes.types;
    }
}
