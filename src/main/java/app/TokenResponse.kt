/*
 * Holds a token or a ResponseError, both nullable with null defaults; @JvmField exposes them as
 * plain fields.
 */
package app

class TokenResponse(
    @JvmField val token: String? = null,
    @JvmField val error: ResponseError? = null,
)
