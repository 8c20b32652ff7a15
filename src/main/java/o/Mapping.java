package o;

/** The mapping that {@link IdentityMapping} extends: read() gives the mapping to apply. */
public abstract class Mapping {
    public abstract Mapping read();
}
