// Stand-in for the Cardinal Mobile SDK's (3-D Secure, not served) log time format.
package app;

import java.util.Date;

public final class TimestampFormatter {
    private static final TimestampFormatter INSTANCE = new TimestampFormatter();

    public static TimestampFormatter getInstance() {
        return INSTANCE;
    }

    public String format(Date date) {
        return String.valueOf(date.getTime());
    }
}
