package o

/** A check's finding, as the top-up's checks give it. */
typealias ValidationResult = app.ValidationResult

/**
 * The checks that [ValidationHelper] runs on a service, a product and an extra value: each kind
 * runs its registered checks in order and gives the first finding, or null when all pass.
 */
object ValidatorRegistry {
    val serviceChecks = ArrayList<(String) -> ValidationResult?>()
    val productChecks = ArrayList<(String) -> ValidationResult?>()
    val extraChecks = ArrayList<(String) -> ValidationResult?>()

    fun validateService(serviceId: String) = serviceChecks.firstNotNullOfOrNull { it(serviceId) }

    fun validateProduct(productId: String) = productChecks.firstNotNullOfOrNull { it(productId) }

    fun validateExtra(extra: String) = extraChecks.firstNotNullOfOrNull { it(extra) }
}
