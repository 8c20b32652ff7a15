/*
 * Holds three optional reference strings and compares instances by all three; the fields are
 * private, so only equals, hashCode and toString expose them.
 */
package app

class RemittanceInformationStructured (
	private val reference: String? = null,
	private val referenceIssuer: String? = null,
	private val referenceType: String? = null
) {
	override fun equals(other: Any?): Boolean = when (other) {
		is RemittanceInformationStructured -> {
			this === other || (
				reference == other.reference &&
					referenceIssuer == other.referenceIssuer &&
					referenceType == other.referenceType
			)
		}

		else -> false
	}

	/**
	 * Null fields hash to zero, so an instance with all fields null hashes to 0.
	 */
	override fun hashCode(): Int =
		31 * (31 * reference.hashCode() + referenceIssuer.hashCode()) + referenceType.hashCode()

	override fun toString(): String =
		"RemittanceInformationStructured(reference=$reference, referenceIssuer=$referenceIssuer, referenceType=$referenceType)"
}
