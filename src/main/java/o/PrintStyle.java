/*
 * Three output styles: pretty, debug or none.
 */
package o;

public enum PrintStyle {
  PRETTY,

  DEBUG,

  NONE,
}
