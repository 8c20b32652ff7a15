/*
 * Wraps a float constant as a parameter, prints it as a float literal and reports the module's
 * built-in float type as its type.
 */
package o;

public final class FloatParameter extends ConstantParameter<Float> {
    public FloatParameter(float f) {
        super(Float.valueOf(f));
    }

    @Override
    public final String toString() {
        // For 1.5f this prints "1.5.toFloat()".
        return ((Number) getValue()).floatValue() + ".toFloat()";
    }

    @Override
    public final ValueType getType(TypeModule module) {
        NullChecks.checkParameter(module, "module");
        BuiltIns builtIns = module.getBuiltIns();
        PrimitiveKind kind = PrimitiveKind.FLOAT;
        if (kind == null) {
            BuiltIns.reportNull(52);
        }
        if (kind == null) {
            BuiltIns.reportNull(15);
        }
        // The type is found by looking up the FLOAT kind's identifier among the module's built-in
        // classes and taking that class's default type.
        String str = kind.typeName.identifier;
        if (str == null) {
            TypeName.reportNull(1);
        }
        SimpleValueType type = builtIns.getClassByName(str).getDefaultType();
        if (type == null) {
            BuiltIns.reportNull(53);
        }
        if (type == null) {
            BuiltIns.reportNull(59);
        }
        NullChecks.checkExpression(type, "module.builtIns.floatType");
        return (ValueType) type;
    }
}
