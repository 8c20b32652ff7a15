/*
 * Empty interface declaring no members, so implementing it adds no behavior.
 */
package o;

public interface DependencySortedChildren {
}
