package app;

import java.util.HashMap;

/**
 * Both maps are public and mutable, and callers access them directly.
 */
public final class CaptureValueMaps {

    /** Indicates what String are placed under what key. */
    public HashMap<CaptureKey,String> valuesByKey = new HashMap<>();
    /** Indicates what String are placed under what secondary key. */
    public HashMap<CaptureKey,String> secondaryValuesByKey = new HashMap<>();
}
