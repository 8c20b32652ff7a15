/*
 * Shared two-argument function that ignores both inputs and returns Unit.INSTANCE; the constructor
 * passes 2, matching invoke's two parameters.
 */
package o;

final class Lambdas$UnitFunction2 extends Lambda implements Function2 {
    public static final Lambdas$UnitFunction2 INSTANCE;

    @Override
    public final Object invoke(Object obj, Object obj2) {
        return Unit.INSTANCE;
    }

    static {
        Lambdas$UnitFunction2 lambdas$UnitFunction2 = new Lambdas$UnitFunction2();
        INSTANCE = lambdas$UnitFunction2;
    }

    Lambdas$UnitFunction2() {
        super(2);
    }
}
