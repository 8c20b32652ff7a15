/*
 * Adds no members and only marks a value declaration by type.
 */
package o;

public interface ValueDeclarationMarker extends ValueDeclaration {
}
