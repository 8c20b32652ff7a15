package o;

/**
 * A mapping whose read() yields itself, so applying it repeatedly gives the same instance.
 */
public final class IdentityMapping extends Mapping {
    // Always returns this instance unchanged.
    @Override
    public final Mapping read() {
        return this;
    }
}
