/*
 * Final subclass of CallbackTypes.Base that adds no members.
 */
package o;

public final class ErrorCallbacks extends CallbackTypes.Base {
}
