/*
 * Shared one-argument function that ignores its input and returns null; its single INSTANCE is
 * built in the static initializer.
 */
package o;

final class Lambdas$NullFunction1 extends Lambda implements Function1 {
    public static final Lambdas$NullFunction1 INSTANCE;

    @Override
    public final Object invoke(Object p0) {
        return null;
    }

    static {
        Lambdas$NullFunction1 lambdas$NullFunction1 = new Lambdas$NullFunction1();
        INSTANCE = lambdas$NullFunction1;
    }

    Lambdas$NullFunction1() {
        super(1);
    }
}
