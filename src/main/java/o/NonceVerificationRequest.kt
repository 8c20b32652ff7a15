/*
 * A serializable request that carries a client nonce, its transaction id and a billing agreement
 * flag as plain JVM fields.
 */
package o

import java.io.Serializable

class NonceVerificationRequest(
    @JvmField val billingAgreement: Boolean,
    @JvmField val nonceFromClient: String,
    @JvmField val transactionId: String
) : Serializable
