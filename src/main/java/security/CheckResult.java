package security;

/**
 * A runtime check's result (o.CheckResult) as security/ProcessInspector.java makes it: the code it
 * expects, the code found, and the process or data directory that was looked at.
 */
public class CheckResult extends o.CheckResult {
    public CheckResult(int expected, int actual, String processName, String dataDir) {
        super(expected, actual, processName != null ? processName : dataDir != null ? dataDir : "");
    }

    /** The code found. */
    public int getCode() {
        return getActual();
    }
}
