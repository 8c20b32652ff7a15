/*
 * Preview-surface wrapper whose delegate is created on first use rather than at construction. The
 * provider is wrapped in an UnwrappingProvider and handed to a storage manager, which turns it
 * into a memoized value, and getDelegate reads the surface through that value.
 */
package o;

public final class LazyPreviewSurface extends PreviewSurfaceWrapper {
    private final MemoizedValue<PreviewSurface> lazySurface;

    public LazyPreviewSurface(ValueProvider<? extends PreviewSurface> getScope) {
        // Null-checks the provider first; the byte argument only selects the private overload,
        // which supplies the no-locks storage manager.
        this(checkScope(getScope), (byte) 0);
    }

    private LazyPreviewSurface(ValueProvider getScope, byte b) {
        this(noLocksStorageManager(), getScope);
    }

    private static <T> T checkScope(T getScope) {
        NullChecks.checkNotNullParameter(getScope, "getScope");
        return getScope;
    }

    private static StorageManager noLocksStorageManager() {
        StorageManager storageManager = StorageManagers.NO_LOCKS;
        NullChecks.checkNotNullExpressionValue(storageManager, "NO_LOCKS");
        return storageManager;
    }

    public LazyPreviewSurface(StorageManager storageManager, ValueProvider<? extends PreviewSurface> getScope) {
        NullChecks.checkNotNullParameter(storageManager, "storageManager");
        NullChecks.checkNotNullParameter(getScope, "getScope");
        // Going through UnwrappingProvider means a provider that returns another wrapper yields
        // that wrapper's inner surface, so wrappers do not nest.
        this.lazySurface = storageManager.createLazyValue((ValueProvider) new UnwrappingProvider(getScope));
    }

    @Override
    protected final PreviewSurface getDelegate() {
        return this.lazySurface.invoke();
    }
}
