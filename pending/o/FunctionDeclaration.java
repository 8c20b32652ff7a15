/*
 * Describes a function declaration as a set of flags plus related declarations (its original, its
 * initial signature, what it overrides), and gives changed copies through a builder from
 * newCopyBuilder. Settings are chained on that builder and build returns the result.
 */
package o;

import java.util.Collection;
import java.util.List;

public interface FunctionDeclaration extends CallableMember {

    /**
     * Returns a function declaration with its types replaced by the given substitutor.
     */
    FunctionDeclaration substitute(TypeSubstitutor substitutor);

    boolean isOperator();

    @Override
    Declaration containingDeclaration();

    /**
     * Redeclared so that overridden members come back as function declarations.
     */
    @Override
    Collection<? extends FunctionDeclaration> overriddenDeclarations();

    /**
     * The wildcard lets an implementation hand back a builder for its own subtype, so build yields
     * that subtype.
     */
    Builder<? extends FunctionDeclaration> newCopyBuilder();

    boolean isInfix();

    FunctionDeclaration original();

    boolean isInline();

    boolean isTailrec();

    FunctionDeclaration initialSignature();

    boolean isSuspend();

    boolean isHiddenToOvercomeSignatureClash();

    boolean isHiddenForResolutionEverywhereBesideSupercalls();

    /**
     * Each setter returns a Builder with the same type parameter, so calls chain until build
     * returns a D.
     */
    interface Builder<D extends FunctionDeclaration> {

        Builder<D> setHiddenToOvercomeSignatureClash();

        Builder<D> setValueParameters(List<ValueParameter> valueParameters);

        Builder<D> setVisibility(Visibility visibility);

        Builder<D> setModality(Modality modality);

        Builder<D> setExtensionReceiverParameter(ReceiverParameter receiverParameter);

        Builder<D> setKind(CallableMember.Kind kind);

        Builder<D> setCopyOverrides(boolean copyOverrides);

        D build();

        Builder<D> setPreserveSourceElement();

        Builder<D> setDropOriginalInContainingParts();

        Builder<D> setAdditionalAnnotations(Annotations annotations);

        Builder<D> setName(SimpleName name);

        Builder<D> setSignatureChange();

        Builder<D> setTypeParameters(List<TypeParameter> typeParameters);

        Builder<D> setOwner(Declaration owner);

        Builder<D> setOriginal(CallableMember original);

        Builder<D> setHiddenForResolutionEverywhereBesideSupercalls();

        Builder<D> setDispatchReceiverParameter(ReceiverParameter receiverParameter);

        Builder<D> setSubstitution(TypeSubstitution substitution);

        Builder<D> setReturnType(TypeRef returnType);
    }
}
