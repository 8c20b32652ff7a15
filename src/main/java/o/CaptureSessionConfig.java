/*
 * Serializable bundle of integer counts per CaptureKey plus OptionUnpacker, SessionOptions and
 * CaptureConfig parts. Only the count map starts non-null (and empty), so callers can put into it
 * directly.
 */
package o;

import java.io.Serializable;
import java.util.HashMap;

public final class CaptureSessionConfig implements Serializable {
    public HashMap<CaptureKey,Integer> captureKeyCounts;
    public OptionUnpacker optionUnpacker;
    public SessionOptions options;
    public CaptureConfig captureConfig;
    public CaptureSessionConfig(){
        this.captureKeyCounts = new HashMap<>();
        this.optionUnpacker = null;
        this.options = null;
        this.captureConfig = null;
    }
}
