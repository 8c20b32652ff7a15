package o

/**
 * Data class of three optional strings, all null by default.
 */
public data class Identifier(
    public var country: String? = null,
    public var serialType: String? = null,
    public var number: String? = null
)
