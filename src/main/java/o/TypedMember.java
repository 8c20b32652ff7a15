/*
 * Describes a member with parameters, a type, a flag, an attribute and an origin, which can be
 * remapped through a TypeMapping.
 */
package o;

import java.util.List;

public interface TypedMember extends MemberBase {
    @Override
    List<ParameterInfo> getParameters();

    @Override
    TypeDescriptor getType();

    boolean getFlag();

    MemberAttribute getAttribute();

    MemberOrigin getOrigin();

    TypedMember map(TypeMapping mapping);
}
