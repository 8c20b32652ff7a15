/*
 * Shared three-argument function that ignores all inputs and returns Unit.INSTANCE; it is built
 * once as INSTANCE, and 3 is passed to Lambda to match invoke's arity.
 */
package o;

final class Lambdas$UnitFunction3 extends Lambda implements Function3 {
    public static final Lambdas$UnitFunction3 INSTANCE;

    @Override
    public final Object invoke(Object obj, Object obj2, Object obj3) {
        return Unit.INSTANCE;
    }

    static {
        Lambdas$UnitFunction3 lambdas$UnitFunction3 = new Lambdas$UnitFunction3();
        INSTANCE = lambdas$UnitFunction3;
    }

    Lambdas$UnitFunction3() {
        super(3);
    }
}
