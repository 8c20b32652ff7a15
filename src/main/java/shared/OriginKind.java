/*
 * Enumerates two origin kinds, SOURCE and BINARY, with no extra state.
 */
package shared;

public enum OriginKind
{
  SOURCE,  BINARY;
}
