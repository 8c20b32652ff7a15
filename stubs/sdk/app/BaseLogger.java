// Stand-in for the Cardinal Mobile SDK's (3-D Secure, not served) logger base, under the package that the
// app's CardinalLogger names: it keeps each event and error as a line (time, tag, fields) in its LogContent
// and hands the lines to android.util.Log on flush. Nothing is logged until logging is enabled.
package app;

public class BaseLogger {
    protected static boolean enabled;
    protected String timestamp;
    protected String tag;
    private final LogContent logContent = new LogContent();

    public static void setLoggingEnabled(boolean loggingEnabled) {
        enabled = loggingEnabled;
    }

    public void logEvent(String name, String message, String details) {
        write(timestamp + " " + tag + " event " + name + ": " + message + (details != null ? " (" + details + ")" : ""));
    }

    public void logError(String code, String message, String details) {
        write(timestamp + " " + tag + " error " + code + ": " + message + (details != null ? " (" + details + ")" : ""));
    }

    public LogContent getLogContent() {
        return logContent;
    }

    public void write(String line) {
        logContent.add(line);
    }

    public void flush() {
        for (String line : logContent.drain()) {
            android.util.Log.i("CardinalLogger", line);
        }
    }
}
