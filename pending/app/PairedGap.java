/*
 * Keeps a delegate PlainType paired with a second PlainType, the abbreviation, through every type
 * transformation. Both fields are final, so each transforming method returns a new PairedGap
 * rather than changing this one. Annotation replacement touches only the delegate and carries the
 * abbreviation over unchanged. Nullability changes and refinement are applied to both halves. The
 * three refine* overrides all go through the private refine helper and differ only in the type
 * they cast the result to.
 */
package app;


import o.NullChecks;
/**
 * Type that wraps a delegate together with the abbreviation it was written as.
 */
public final class PairedGap extends DelegatingType {
    public final PlainType delegate;
    public final PlainType abbreviation;

    public PairedGap(PlainType delegate, PlainType abbreviation) {
        super();
        NullChecks.checkParameter(delegate, "delegate");
        NullChecks.checkParameter(abbreviation, "abbreviation");
        this.delegate = delegate;
        this.abbreviation = abbreviation;
    }

    @Override
    public final ResolvedType replaceAnnotations(AnnotationSet newAnnotations) {
        NullChecks.checkParameter(newAnnotations, "newAnnotations");
        return (ResolvedType) new PairedGap(this.delegate.replacePlainAnnotations(newAnnotations), this.abbreviation);
    }

    @Override
    public final ResolvedType refineResolved(TypeRefiner rect) {
        return (ResolvedType) refine(rect);
    }

    @Override
    public final PlainType replacePlainAnnotations(AnnotationSet newAnnotations) {
        NullChecks.checkParameter(newAnnotations, "newAnnotations");
        return (PlainType) new PairedGap(this.delegate.replacePlainAnnotations(newAnnotations), this.abbreviation);
    }

    @Override
    public final DelegatingType replaceDelegate(PlainType delegate) {
        NullChecks.checkParameter(delegate, "delegate");
        return (DelegatingType) new PairedGap(delegate, this.abbreviation);
    }

    @Override
    public final ResolvedType makeResolvedNullable(boolean flag) {
        return (ResolvedType) new PairedGap(this.delegate.makeNullable(flag), this.abbreviation.makeNullable(flag));
    }

    @Override
    public final PlainType refinePlain(TypeRefiner rect) {
        return (PlainType) refine(rect);
    }

    @Override
    public final TypeMarker refineMarker(TypeRefiner rect) {
        return (TypeMarker) refine(rect);
    }

    @Override
    protected final PlainType getDelegate() {
        return this.delegate;
    }

    @Override
    public final PlainType makeNullable(boolean flag) {
        return (PlainType) new PairedGap(this.delegate.makeNullable(flag), this.abbreviation.makeNullable(flag));
    }

    /**
     * Refines each half separately with the same refiner. The casts require refineType to return a
     * PlainType when given a PlainType; any other result fails with ClassCastException.
     */
    private PairedGap refine(TypeRefiner kotlinTypeRefiner) {
        NullChecks.checkParameter(kotlinTypeRefiner, "kotlinTypeRefiner");
        return new PairedGap((PlainType) kotlinTypeRefiner.refineType((TypeMarker) this.delegate), (PlainType) kotlinTypeRefiner.refineType((TypeMarker) this.abbreviation));
    }
}
