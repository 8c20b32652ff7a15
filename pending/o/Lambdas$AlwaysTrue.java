/*
 * Shared one-argument function that ignores its input and always returns Boolean.TRUE; INSTANCE is
 * created once in the static initializer.
 */
package o;

final class Lambdas$AlwaysTrue extends Lambda implements Function1 {
    public static final Lambdas$AlwaysTrue INSTANCE;

    @Override
    public final Object invoke(Object obj) {
        return Boolean.TRUE;
    }

    static {
        Lambdas$AlwaysTrue lambdas$AlwaysTrue = new Lambdas$AlwaysTrue();
        INSTANCE = lambdas$AlwaysTrue;
    }

    Lambdas$AlwaysTrue() {
        super(1);
    }
}
