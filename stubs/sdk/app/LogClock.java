// Stand-in for the Cardinal Mobile SDK's (3-D Secure, not served) log clock: the device's time.
package app;

import java.util.Date;

public final class LogClock {
    public static Date now() {
        return new Date();
    }
}
