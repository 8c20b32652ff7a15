/*
 * Reports whether a type has a not-null supertype, using a fresh DefaultTypeCheckState and the
 * lower bound when the type is flexible.
 */
package o;

public final class TypeChecker {
    public static final TypeChecker INSTANCE = new TypeChecker();

    private TypeChecker() {
    }

    public static boolean isSubtypeOfAny(TypeValue type) {
        RuntimeChecks.checkNotNullParameter(type, "type");
        NullabilityCheck checker = NullabilityCheck.INSTANCE;
        RuntimeChecks.checkNotNullParameter(ClassicTypeContext.INSTANCE, "this");
        // The argument must really be an UnwrappedTypeValue, otherwise this cast throws
        // ClassCastException.
        return NullabilityCheck.hasNotNullSupertype((TypeCheckState) new DefaultTypeCheckState(false, true, false, null, 12),
                (TypeMarker) FlexibleTypes.lowerIfFlexible((UnwrappedTypeValue) type),
                (TypeCheckState.SupertypesPolicy) TypeCheckState.SupertypesPolicy.LowerIfFlexible.INSTANCE);
    }
}
