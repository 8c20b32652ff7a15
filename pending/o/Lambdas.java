/*
 * Hands out shared function singletons. The static initializer reads each Lambdas$ INSTANCE field,
 * which forces those classes to initialize, and keeps the always-true and three-argument unit
 * functions in fields that the two getters return.
 */
package o;

public final class Lambdas {
    private static final Function1<Object, Boolean> ALWAYS_TRUE;
    private static final Function3<Object, Object, Object, Unit> UNIT_FUNCTION3;

    public static final <T> Function1<T, Boolean> alwaysTrue() {
        // The unchecked cast fits any T because the function never inspects its argument.
        return (Function1<T, Boolean>) ALWAYS_TRUE;
    }

    public static final Function3<Object, Object, Object, Unit> unitFunction3() {
        return UNIT_FUNCTION3;
    }

    static {
        Lambdas$Identity identity = Lambdas$Identity.INSTANCE;
        Lambdas$AlwaysTrue alwaysTrue = Lambdas$AlwaysTrue.INSTANCE;
        ALWAYS_TRUE = (Function1) alwaysTrue;
        Lambdas$NullFunction1 nullFunction1 = Lambdas$NullFunction1.INSTANCE;
        Lambdas$UnitFunction1 unitFunction1 = Lambdas$UnitFunction1.INSTANCE;
        Lambdas$UnitFunction2 unitFunction2 = Lambdas$UnitFunction2.INSTANCE;
        Lambdas$UnitFunction3 unitFunction3 = Lambdas$UnitFunction3.INSTANCE;
        UNIT_FUNCTION3 = (Function3) unitFunction3;
    }
}
