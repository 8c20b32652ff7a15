/*
 * Callback that ignores its argument, notifies the proxy's delegate of a change and returns the
 * Unit value.
 */
package o;

public final class ProxyConverter implements SingleArgCallback {
    private ProxyHost proxy;

    @Override
    public final Object invoke(Object obj) {
        this.proxy.delegate.notifyChanged();
        return UnitValue.INSTANCE;
    }

    public ProxyConverter(ProxyHost proxyHost) {
        this.proxy = proxyHost;
    }
}
