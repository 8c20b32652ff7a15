/*
 * Holds a non-null type and a child link, which the constructor doesn't check.
 */
package o;

public final class TypeLink {
    public final TypeValue type;
    public final TypeLink child;

    public TypeLink(TypeValue type, TypeLink child) {
        NullChecks.checkNotNull(type, "type");
        this.type = type;
        this.child = child;
    }
}
