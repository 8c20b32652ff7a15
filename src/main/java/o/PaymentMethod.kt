/*
 * Maps numeric payment method codes (2 to 6) to enum constants.
 */
package o

enum class PaymentMethod private constructor(val id: Int){
	CARD(2),
	PAYPAL_ACCOUNT(3),
	BILL(4),
	IXMETOR_CARD(5),
	NCP(6);

	companion object {
		/** The method with this code, if any. */
		@JvmStatic
		fun fee(id: Int): PaymentMethod? = values().firstOrNull { it.id == id }

		@JvmStatic
		fun fromId(id: Int): PaymentMethod? = fee(id)
	}

	/**
	 * Pairs two nullable arrays, exposed as plain fields to Java callers.
	 */
	class ArrayHolder {
		@JvmField
		var floats: FloatArray? = null

		@JvmField
		var ints: IntArray? = null

		private constructor()

		constructor(floats: FloatArray?, ints: IntArray?) {
			this.floats = floats
			this.ints = ints
		}
	}
}
