/*
 * Pairs a wrapped plain type with a fixed annotation set. Swapping the delegate builds a new
 * wrapper that carries over this one's annotations and leaves this instance unchanged.
 */
package o;

final class AnnotatedDelegate extends ForwardingType {
    private final AnnotationSet annotations;

    @Override
    public final WrappedType withDelegate(PlainType delegate) {
        Checks.paramNotNull(delegate, "delegate");
        return new AnnotatedDelegate(delegate, this.annotations);
    }

    @Override
    public final AnnotationSet getAnnotationSet() {
        return this.annotations;
    }

    public AnnotatedDelegate(PlainType delegate, AnnotationSet annotations) {
        super(delegate);
        Checks.paramNotNull(delegate, "delegate");
        Checks.paramNotNull(annotations, "annotations");
        this.annotations = annotations;
    }
}
