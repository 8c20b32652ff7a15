/*
 * Base for payment instruments; every instance starts available for payment.
 */
package o

abstract class PaymentInstrument(
	var id: String?,
	var paymentInstrumentId: String?,
	var vendorType: VendorType?,
	@JvmField var isIxmetorCard: Boolean,
	var isOnlineVendorAccount: Boolean
) {
	var isAvailableForPayment = true
}
