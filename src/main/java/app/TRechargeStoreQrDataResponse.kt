/*
 * Response holder with an optional qrcodeGenerationId that stays null when it is not set.
 */
package app

data class TRechargeStoreQrDataResponse (
    var qrcodeGenerationId: String? = null
)
