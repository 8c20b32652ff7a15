/*
 * Shared one-argument function that returns its argument unchanged; the static initializer creates
 * the single INSTANCE.
 */
package o;

final class Lambdas$Identity extends Lambda<Object> implements Function1<Object, Object> {
    public static final Lambdas$Identity INSTANCE;

    static {
        Lambdas$Identity identity = new Lambdas$Identity();
        INSTANCE = identity;
    }

    Lambdas$Identity() {
        super(1);
    }

    @Override
    public final Object invoke(Object obj) {
        return obj;
    }
}
