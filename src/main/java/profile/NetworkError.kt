/*
 * Names o.NetworkError for the profile package, whose failure callbacks receive it.
 */
package profile

typealias NetworkError = o.NetworkError
