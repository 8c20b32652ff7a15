package payment

import o.PartnerRegistry

/** The bill validator's names for the scanner's code types and the payment checks' errors. */
typealias BarcodeType = scanner.BarcodeType
typealias ValidationError = o.ValidationError

/** The partners and their bar-code templates, read at the start. */
val PartnerRepository: PartnerRegistry get() = PartnerRegistry.Instance

/** The partner whose product carries the GS1 code [primaryCode] (or else [secondaryCode]). */
fun PartnerRegistry.findPartner(primaryCode: String?, secondaryCode: String?) = findByGsOneCode(primaryCode, secondaryCode)
