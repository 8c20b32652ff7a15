/*
 * Carries an operation result; the no-argument constructor gives false and empty strings.
 */
package o

class CryptoResult private constructor(
    val operationResult: Boolean,
    val encryptedData: String,
    val nextAction: String
) {
    constructor() : this(false, "", "")
}
