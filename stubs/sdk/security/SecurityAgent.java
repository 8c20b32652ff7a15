// Stand-in for the outside runtime-protection agent that the push SDK's NotificationAppProxyActivity
// starts (package security, not in the tree and not served). It keeps the configuration it is
// given, as given, and the count of resumed screens; it reports nowhere.
package security;

import android.content.Context;

public final class SecurityAgent {
    private static final SecurityAgent INSTANCE = new SecurityAgent();

    private String configuration;
    private String version;
    private int resumed;

    private SecurityAgent() {
    }

    public static SecurityAgent getInstance() {
        return INSTANCE;
    }

    public synchronized void initialize(Context context, String configuration, String version, int id) {
        if (this.configuration == null) {
            this.configuration = configuration;
            this.version = version;
        }
    }

    public synchronized void resume(Context context) {
        resumed++;
    }

    public synchronized void pause(Context context) {
        if (resumed > 0) {
            resumed--;
        }
    }
}
