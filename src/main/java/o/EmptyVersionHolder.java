/*
 * Shares one holder instance and one version entry built from 0, returned by every getVersion
 * call.
 */
package o;

public final class EmptyVersionHolder {
    public static final EmptyVersionHolder INSTANCE = new EmptyVersionHolder();
    private static final VersionInfo.Entry VERSION = new VersionInfo.Entry(0);

    private EmptyVersionHolder() {
    }

    public static VersionInfo.Entry getVersion() {
        return VERSION;
    }
}
