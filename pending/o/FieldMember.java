/*
 * Adapts a reflected Field to the FieldInfo contract. The field is null-checked once when wrapped,
 * returned as its Member, converted to a JavaTypeInfo through the JavaTypes factory from its
 * generic type, and asked whether it is an enum constant.
 */
package o;

import java.lang.reflect.Field;
import java.lang.reflect.Member;
import java.lang.reflect.Type;

public final class FieldMember extends ReflectMember implements FieldInfo {
    public final Field field;

    public FieldMember(final Field field) {
        super();
        NullChecks.checkParameter(field, "member");
        this.field = field;
    }

    @Override
    public final Member getMember() {
        return (Member)this.field;
    }

    @Override
    public final JavaTypeInfo getGenericType() {
        final JavaTypes.Factory factory = JavaTypes.factory;
        final Type genericType = this.field.getGenericType();
        NullChecks.checkValue(genericType, "member.genericType");
        return (JavaTypeInfo)JavaTypes.Factory.create(genericType);
    }

    @Override
    public final boolean isEnumConstant() {
        return this.field.isEnumConstant();
    }
}
