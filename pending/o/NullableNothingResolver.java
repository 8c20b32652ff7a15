/*
 * Gives the null constant its type: it looks up the built-in Nothing class in the given module and
 * returns that class's default type made nullable. The constant itself carries no value.
 */
package o;

public final class NullableNothingResolver extends TypedConstant<Void> {
    public NullableNothingResolver() {
        super(null);
    }

    // The null constant has the nullable Nothing type.
    @Override
    public final TypeRef getType(ModuleScope module) {
        Checks.paramNotNull(module, "module");
        PlainType nothingType = module.getBuiltIns().getClassByName("Nothing").getDefaultType();
        if (nothingType == null) {
            // Each check passes its own code to reportNull, so a report shows whether the
            // default-type lookup or the nullable conversion came back null.
            NullReporter.reportNull(47);
        }
        PlainType nullableNothingType = nothingType.withNullability(true);
        if (nullableNothingType == null) {
            NullReporter.reportNull(48);
        }
        Checks.expressionNotNull(nullableNothingType, "module.builtIns.nullableNothingType");
        // The cast relies on the nullable type also being a TypeRef.
        return (TypeRef) nullableNothingType;
    }
}
