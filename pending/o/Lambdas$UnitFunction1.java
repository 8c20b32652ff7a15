/*
 * Shared one-argument function that ignores its input and returns Unit.INSTANCE; its single
 * INSTANCE is built once in the static initializer.
 */
package o;

final class Lambdas$UnitFunction1 extends Lambda implements Function1 {
    public static final Lambdas$UnitFunction1 INSTANCE;

    @Override
    public final Object invoke(Object obj) {
        return Unit.INSTANCE;
    }

    static {
        Lambdas$UnitFunction1 lambdas$UnitFunction1 = new Lambdas$UnitFunction1();
        INSTANCE = lambdas$UnitFunction1;
    }

    Lambdas$UnitFunction1() {
        super(1);
    }
}
