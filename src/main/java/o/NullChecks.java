/*
 * Throws a NullPointerException naming the value when it is null, and returns with no effect
 * otherwise. The public names all lead to two checks: the parameter ones call checkParameter, and
 * the expression ones call checkValue.
 */
package o;

/**
 * Null checks of parameters and expression values; each throws a NullPointerException that names
 * the parameter or the expression when the value is null.
 */
public final class NullChecks {
    /**
     * The private constructor means the class can't be instantiated; only its static checks are
     * used.
     */
    private NullChecks() {
    }

    public static void checkParameter(Object value, String name) {
        if (value == null) {
            throw new NullPointerException("Parameter specified as non-null is null: parameter " + name);
        }
    }

    public static void checkParameterNotNull(Object value, String name) {
        checkParameter(value, name);
    }

    public static void checkNotNullParameter(Object value, String name) {
        checkParameter(value, name);
    }

    public static void requireParameter(Object value, String name) {
        checkParameter(value, name);
    }

    public static void checkNotNull(Object value, String name) {
        checkParameter(value, name);
    }

    /**
     * For example, checkValue(null, "view") throws with the message "view must not be null".
     */
    public static void checkValue(Object value, String expression) {
        if (value == null) {
            throw new NullPointerException(expression + " must not be null");
        }
    }

    public static void checkNotNullExpressionValue(Object value, String expression) {
        checkValue(value, expression);
    }

    public static void checkExpression(Object value, String expression) {
        checkValue(value, expression);
    }
}
