/*
 * Adds var, const and late-init flags and a compile-time initializer to a value declaration.
 */
package o;

public interface VariableDeclaration extends ValueDeclaration {

    boolean isVar();

    boolean isConst();

    boolean isLateInit();

    ConstValue<?> compileTimeInitializer();
}
