package o;

import java.util.List;

/**
 * Forwards every query to delegate(). The head, design information and preview surface getters are
 * final, so subclasses cannot change that forwarding.
 */
public abstract class AbstractDelegate extends TypeNode {
    /**
     * Refines this type with the given refiner and returns the result as a {@link ValueType}.
     *
     * @param refiner the refiner to apply
     * @return the refined instance
     */
    @Override
    public ValueType refineValue(TypeRefiner refiner) {
        // This cast holds only when wrap returns a ValueType; otherwise it throws
        // ClassCastException.
        return (ValueType) resolve(refiner);
    }

    /**
     * Refines this type with the given refiner and returns the result as a {@link BaseType}.
     *
     * @param refiner the refiner to apply
     * @return the refined instance
     */
    @Override
    public BaseType refine(TypeRefiner refiner) {
        // This cast holds only when wrap returns a BaseType; otherwise it throws
        // ClassCastException.
        return (BaseType) resolve(refiner);
    }

    @Override
    public InnerVendor getInnerVendor() {
        return delegate().getInnerVendor();
    }

    /**
     * Returns the head of the delegate.
     *
     * @return the delegate's {@link TypeHead}
     */
    @Override
    public final TypeHead getHead() {
        return delegate().getHead();
    }

    /**
     * Retrieves a list of design information from the delegate object.
     *
     * @return the list of design information retrieved from the delegate object.
     */
    @Override
    public final List<DesignInformation> getDesignInformationList() {
        return delegate().getDesignInformationList();
    }

    /**
     * Returns the delegate's marked flag.
     *
     * @return true if the delegate is marked, false otherwise.
     */
    @Override
    public boolean isMarked() {
        return delegate().isMarked();
    }

    /**
     * Returns the delegate's {@link PreviewSurface}.
     *
     * @return the delegate's preview surface
     */
    @Override
    public final PreviewSurface getPreviewSurface() {
        return delegate().getPreviewSurface();
    }

    /**
     * Refines the delegate with the given refiner and wraps the result.
     *
     * @param kotlinTypeRefiner the refiner to apply to the delegate
     * @return the wrapped, refined delegate
     */
    public TypeNode resolve(TypeRefiner kotlinTypeRefiner) {
        setExposureTimeNanos.RemoteActionCompatParcelizer(kotlinTypeRefiner, "kotlinTypeRefiner");
        // delegate() must be a BaseType and refineType must return a TypeNode, or these casts
        // throw. The refined result is rewrapped by the concrete subclass.
        return (TypeNode) wrap((TypeNode) kotlinTypeRefiner.refineType((BaseType)delegate()));
    }

    /**
     * An abstract method that returns the delegate object.
     *
     * @return the delegate object
     */
    protected abstract TypeNode delegate();

    /**
     * Wraps the given {@link TypeNode} into an {@link AbstractDelegate}.
     *
     * @param delegate the instance to wrap
     * @return the wrapping delegate
     */
    public abstract AbstractDelegate wrap(TypeNode delegate);
}
