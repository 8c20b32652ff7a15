/*
 * Describes a type parameter by variance, reification, position index, upper bounds and its own
 * type constructor.
 */
package o;

import java.util.List;

public interface TypeParameter extends Classifier, TypeParameterMarker {

    boolean isReified();

    Variance variance();

    TypeParameter original();

    int index();

    Storage storage();

    List<TypeRef> upperBounds();

    @Override
    TypeConstructor typeConstructor();

    boolean isCapturedFromOuterDeclaration();
}
