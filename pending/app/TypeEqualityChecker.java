/*
 * Decides whether two type references are structurally equal by asking a TypeContext for every
 * structural fact about them. equalTypes short-circuits on identity, compares two simple types
 * directly, and compares two flexible types by their lower and upper bounds. equalSimpleTypes
 * recurses back into equalTypes for each non-star type argument, so nested arguments are compared
 * to any depth. The checker holds no state, so the single INSTANCE can be shared.
 */
package app;

public final class TypeEqualityChecker {

    public static final TypeEqualityChecker INSTANCE = new TypeEqualityChecker();

    private TypeEqualityChecker() {
    }

    public final boolean equalTypes(TypeContext context, TypeRef type, TypeRef type1) {
        if (type == type1) {
            return true;
        }
        SimpleTypeRef simple = context.asSimpleType(type);
        SimpleTypeRef simple1 = context.asSimpleType(type1);
        if (simple != null && simple1 != null) {
            return equalSimpleTypes(context, simple, simple1);
        }
        FlexibleTypeRef flexible = context.asFlexibleType(type);
        FlexibleTypeRef flexible1 = context.asFlexibleType(type1);
        // A simple type never equals a flexible one, and neither does a reference that is neither
        // kind.
        if (flexible == null || flexible1 == null) {
            return false;
        }
        SimpleTypeRef lower = context.lowerBound(flexible);
        SimpleTypeRef lower1 = context.lowerBound(flexible1);
        // Both bounds must match, so two flexible types that share a lower bound but have
        // different upper bounds are unequal.
        return equalSimpleTypes(context, lower, lower1) && equalSimpleTypes(context, context.upperBound(flexible), context.upperBound(flexible1));
    }

    // Compares argument count, nullability and constructor first, then each type argument in turn
    private final boolean equalSimpleTypes(TypeContext context, SimpleTypeRef simple, SimpleTypeRef simple1) {
        int i;
        TypeRef type = (TypeRef) simple;
        TypeRef type1 = (TypeRef) simple1;
        // Cheap checks on the outer type come first. Definitely-not-null status is compared only
        // by whether it is present.
        if (context.argumentCount(type) != context.argumentCount(type1) || context.isMarkedNullable(simple) != context.isMarkedNullable(simple1) || (context.asDefinitelyNotNullType(simple) == null) != (context.asDefinitelyNotNullType(simple1) == null) || !context.areEqualTypeConstructors(context.typeConstructor(simple), context.typeConstructor(simple1))) {
            return false;
        }
        // If the context reports the argument lists as identical, the per-argument walk is
        // skipped.
        if (context.identicalArguments(simple, simple1)) {
            return true;
        }
        i = context.argumentCount(type);
        // With no arguments, a matching constructor and nullability are enough.
        if (i <= 0) {
            return true;
        }
        int argIndex = 0;
        while (true) {
            int i2 = argIndex + 1;
            TypeArgumentRef argument = context.getArgument(type, argIndex);
            TypeArgumentRef argument1 = context.getArgument(type1, argIndex);
            // A star projection matches only another star. Stars carry no variance or type, so
            // those checks are skipped for them.
            if (context.isStarProjection(argument) != context.isStarProjection(argument1)) {
                return false;
            }
            if (!context.isStarProjection(argument)) {
                // For one argument each, an out-projection of A against an in-projection of A
                // fails here before A is compared.
                if (context.getVariance(argument) != context.getVariance(argument1)) {
                    return false;
                }
                if (!equalTypes(context, context.getType(argument), context.getType(argument1))) {
                    return false;
                }
            }
            // i2 is the next index. The loop ends once it reaches the argument count, meaning
            // every pair has matched.
            if (i2 >= i) {
                return true;
            }
            argIndex = i2;
        }
    }
}
