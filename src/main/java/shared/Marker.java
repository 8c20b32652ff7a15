/*
 * Empty interface with no members, usable only as a type tag.
 */
package shared;

public interface Marker {}
