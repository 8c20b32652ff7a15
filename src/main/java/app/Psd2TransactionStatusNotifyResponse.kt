/*
 * Holds a nullable result flag and compares instances by that flag alone.
 */
package app

class Psd2TransactionStatusNotifyResponse (
	val result: Boolean? = null
) {
	override fun equals(other: Any?): Boolean = when (other) {
		is Psd2TransactionStatusNotifyResponse -> {
			this === other || result == other.result
		}

		else -> {
			false
		}
	}

	/**
	 * A null result hashes to zero.
	 */
	override fun hashCode(): Int = result.hashCode()

	override fun toString(): String = "Psd2TransactionStatusNotifyResponse(result=$result)"
}
