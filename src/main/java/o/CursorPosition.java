/*
 * Enumerates three named cursor positions, with no data or behaviour.
 */
package o;

public enum CursorPosition {
    BEGINNING,
    MIDDLE,
    AFTER_DOT
}
