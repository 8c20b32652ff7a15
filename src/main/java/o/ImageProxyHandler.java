/*
 * Routes a ProxyResult to the queue's result listener: onResult when its code is non-null, onEmpty
 * otherwise. It returns EmptyResult.INSTANCE in both cases.
 */
package o;

public final class ImageProxyHandler implements ObjectFunction {
    private ImageProxyQueue proxy;

    @Override
    public final Object invoke(Object obj) {
        ProxyResult result = (ProxyResult) obj;
        if (result.code != null) {
            this.proxy.resultListener.onResult(result);
        } else {
            this.proxy.resultListener.onEmpty();
        }
        return EmptyResult.INSTANCE;
    }

    public ImageProxyHandler(ImageProxyQueue queue) {
        this.proxy = queue;
    }
}
