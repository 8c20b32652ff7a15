/*
 * Adds a type parameter T to the TypeMarker contract without declaring any members.
 */
package shared;

public interface TypedMarker<T> extends TypeMarker {}
