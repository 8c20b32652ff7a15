/*
 * Models a non-null string constant whose type is the built-in String class of the module asked,
 * and whose text form is the value in double quotes.
 */
package o;

public final class StringConstant extends ConstantValue<String> {
    public StringConstant(final String s) {
        super(s);
        NullChecks.checkParameter(s, "value");
    }

    @Override
    public final TypeDescriptor getType(final ModuleInfo module) {
        NullChecks.checkParameter(module, "module");
        final ClassType stringType = module.getBuiltIns().findClass("String").getDefaultType();
        if (stringType == null) {
            ContractViolations.report(64);
        }
        NullChecks.checkValue(stringType, "module.builtIns.stringType");
        return (TypeDescriptor)stringType;
    }

    @Override
    public final String toString() {
        final StringBuilder sb = new StringBuilder();
        // No escaping is done: the value abc prints as "abc", and any quote inside the value stays
        // as it is.
        sb.append('\"');
        sb.append(this.getValue());
        sb.append('\"');
        return sb.toString();
    }
}
