package o;

/**
 * A key identified by its name.
 */
public final class NamedKey<T> {

    private final String name;

    public NamedKey(String name) {
        // Rejects a null name, so toString never returns null.
        NullChecks.checkParameterNotNull(name, "name");
        this.name = name;
    }

    @Override
    public final String toString() {
        return name;
    }
}
