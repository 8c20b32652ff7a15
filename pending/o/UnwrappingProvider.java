/*
 * Provider adapter that calls the wrapped provider on each invoke and returns the surface inside
 * any PreviewSurfaceWrapper it gets, or the result as is otherwise.
 */
package o;

final class UnwrappingProvider extends FunctionBase implements ValueProvider {
    private ValueProvider<PreviewSurface> provider;

    @Override
    public final Object invoke() {
        PreviewSurface invoke = this.provider.invoke();
        return invoke instanceof PreviewSurfaceWrapper ? ((PreviewSurfaceWrapper) invoke).unwrap() : invoke;
    }

    UnwrappingProvider(ValueProvider<? extends PreviewSurface> valueProvider) {
        super(0);
        this.provider = (ValueProvider<PreviewSurface>) valueProvider;
    }
}
