/*
 * Each constant carries the header name in its value, in lowercase with hyphens; that string, not
 * the constant's own name, is the actual header name.
 */
package o

/** Names of the headers sent with every backend call. */
enum class HeaderParameter(val value: String) {
    HEADER_PARAMETER_APP_ID("app-id"),
    HEADER_PARAMETER_RESPONSE_NUMBER("response-number"),
    HEADER_PARAMETER_CORRELATION_ID("correlation-id"),
    HEADER_PARAMETER_CLIENT_VERSION("client-version"),
    HEADER_PARAMETER_CLIENT_IP("client-ip"),
    SP_HEADER_PARAMETER_DEVICE_ID_PUSH_NOTIFICATION("device-id-push-notification"),
    SP_HEADER_PARAMETER_X_DEVICE_ID("x-device-id"),
}
