/*
 * Holds one QR recharge item whose fields are all nullable and read-only; outside callers get
 * instances through the public no-argument constructor, which leaves every field null.
 */
package o

data class TRechargeQRDataResponseItem private constructor(

    val channelId: Int?,
    val channelName: String?,
    val qrcodeTypeId: Int?,
    val qrcodeTypeName: String?,
    val crsmId: Int?,
    val fiscalCode: String?,
    val userAuthenticated: Boolean?,
    val recoveryFlow: Boolean?,
    val qrcodeGenerationId: String?,
    val content: String?
) {
    constructor() : this(
        channelId = null,
        channelName = null,
        qrcodeTypeId = null,
        qrcodeTypeName = null,
        crsmId = null,
        fiscalCode = null,
        userAuthenticated = null,
        recoveryFlow = null,
        qrcodeGenerationId = null,
        content = null
    )

    /**
     * Lists every field in declaration order in the data class's usual format; qrcodeTypeName is
     * concatenated rather than templated, which gives the same text.
     */
    override fun toString(): String {
        return "TRechargeQRDataResponseItem(channelId=" +
            "$channelId, channelName=$channelName, qrcodeTypeId=$qrcodeTypeId, qrcodeTypeName=" +
            qrcodeTypeName +
            ", crsmId=$crsmId, fiscalCode=$fiscalCode," +
            " userAuthenticated=$userAuthenticated, recoveryFlow=$recoveryFlow, " +
            "qrcodeGenerationId=$qrcodeGenerationId," +
            " content=$content)"
    }
}
