package o

import java.io.Serializable

/**
 * Strictness level, with its textual value.
 */
enum class ValidationMode(
    val value: String,
) {
    /**
     * Each value carries its lowercase textual form in value.
     */
    IGNORE("ignore"),
    WARN("warn"),
    STRICT("strict"),
    ;

    /**
     * Payment token data.
     *
     * @property payInstrId Payment instrument identifier.
     * @property account Account identifier.
     * @property nonceToken Nonce token.
     * @property userId User identifier.
     */
    class PaymentToken private constructor() : Serializable {
        @JvmField
        var payInstrId: String? = null

        @JvmField
        var account: String? = null

        @JvmField
        var nonceToken: String? = null

        @JvmField
        var userId: String? = null

        /**
         * Nonce token and user id are required here, though the fields stay nullable for the
         * private constructor.
         */
        constructor(
            payInstrId: String?,
            account: String?,
            nonceToken: String,
            userId: String,
        ) : this() {
            this.payInstrId = payInstrId
            this.account = account
            this.nonceToken = nonceToken
            this.userId = userId
        }
    }
}
