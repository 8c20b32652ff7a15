/*
 * Holds optional consent settings as a value type, with every field private and null by default.
 */
package o

public data class ConsentData(
  private val access: ConsentAccess? = null,
  private val combinedServiceIndicator: String? = null,
  private val frequencyPerDay: Long? = null,
  private val recurringIndicator: String? = null,
  private val validUntil: String? = null
)
