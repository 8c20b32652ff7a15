/*
 * Enumerates the causes of a cancellation: a destroyed webview, a timeout, or a URL change.
 */
package o

enum class CancelReason {
    WEBVIEW_DESTROYED,
    TIMEOUT,
    URL_CHANGED
}
