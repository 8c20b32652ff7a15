/*
 * Holds a single shared RepositoryObserver, built by passing a zero byte to the superclass
 * constructor.
 */
package o;

public final class DefaultRepositoryObserver extends RepositoryObserver {
    public static final DefaultRepositoryObserver INSTANCE = new DefaultRepositoryObserver();

    private DefaultRepositoryObserver() {
        super((byte) 0);
    }
}
