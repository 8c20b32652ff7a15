/*
 * Compares two type handles by casting them to resolved types and passing them to the shared
 * equality checker with the default checker context.
 */
package o;

import app.TypeEqualityChecker;

public final class TypeComparator {
    public static final TypeComparator INSTANCE = new TypeComparator();

    private TypeComparator() {
    }

    /**
     * Both arguments must be non-null ResolvedType instances, or the checks or casts fail.
     */
    public static boolean areEqual(TypeHandle a, TypeHandle b) {
        NullChecks.checkNotNull(a, "a");
        NullChecks.checkNotNull(b, "b");
        TypeEqualityChecker checker = TypeEqualityChecker.INSTANCE;
        CheckerContext context = (CheckerContext) DefaultCheckerContext.INSTANCE;
        ResolvedType first = (ResolvedType) a;
        ResolvedType second = (ResolvedType) b;
        NullChecks.checkNotNull(context, "context");
        NullChecks.checkNotNull(first, "a");
        NullChecks.checkNotNull(second, "b");
        return checker.equalTypes(context, first, second);
    }
}
