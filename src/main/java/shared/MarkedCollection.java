/*
 * Joins the raw Collection contract with CollectionMarker, adding no members of its own.
 */
package shared;

import java.util.Collection;

public interface MarkedCollection extends Collection, CollectionMarker {}
